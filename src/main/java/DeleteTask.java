/*
 * Deletes the panel's current tweet with a POST to statuses/destroy, signed with the window's
 * credentials. On HTTP 200 it shows a status message and calls MainWindow.fetchAsync on the home
 * timeline with 2000. Any other response code shows an error.
 */
import java.net.HttpURLConnection;

final class DeleteTask implements Runnable {

    /* メニューのリスナ */
    private DeleteListener listener;

    /* メインウィンドウ */
    private final MainWindow window;

    DeleteTask(DeleteListener listener, MainWindow window) {
        this.listener = listener;
        this.window = window;
    }

    @Override
    public final void run() {

        /* Tweetを取得 */
        Status tweet = listener.panel.currentTweet;

        /* 送信パラメータを作成 */
        HttpParams params = new HttpParams();

        /* URLを生成 */
        String url = "http://api.twitter.com/1/statuses/destroy/ID.json";
        // Replaces the ID placeholder with the numeric id, so id 123 gives
        // statuses/destroy/123.json. For a retweet, currentTweet holds the original status, so the
        // original's id is the one sent.
        url = url.replace("ID", String.valueOf(tweet.getId()));

        /* リクエストを生成 */
        OAuthRequest request = new OAuthRequest("POST", url, params);
        // The request must carry the window's credentials before execute is called.
        request.setToken(window.credentials);

        /* 送信 */
        request.execute();

        /* エラーの場合はメッセージを表示 */
        if (request.responseCode == HttpURLConnection.HTTP_OK)
        {
            /* 成功 */
            window.setStatus(Messages.DELETED);
            /* Tweetを再度読み込んで更新 */
            MainWindow.fetchAsync(window.homeTimeline, 2000);
        }
        else
        {
            /* エラー */
            window.showError(Messages.DELETE_FAILED);
        }

    }

}
