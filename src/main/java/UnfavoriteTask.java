/*
 * Removes the panel's current tweet from favorites with a POST to favorites/destroy, signed with
 * the window's credentials. On HTTP 200 it shows a status message, calls MainWindow.fetchAsync on
 * the favorites timeline with 2000 and clears the tweet's favorited flag, so TweetPopupListener
 * offers favorite again. Any other response code shows an error and leaves the flag set.
 */
import java.net.HttpURLConnection;

final class UnfavoriteTask implements Runnable {

    /* メニューのリスナ */
    private UnfavoriteListener listener;

    /* メインウィンドウ */
    private final MainWindow window;

    UnfavoriteTask(UnfavoriteListener listener, MainWindow window) {
        this.listener = listener;
        this.window = window;
    }

    @Override
    public final void run() {
        /* お気に入り解除の実行に成功したかを示す真偽値 */
        boolean result = false;

        /* Tweetを取得 */
        Status tweet = listener.panel.currentTweet;

        /* 送信パラメータを作成 */
        HttpParams params = new HttpParams();

        /* URLを生成 */
        String url = "http://api.twitter.com/1/favorites/destroy/ID.json";
        // For example, id 42 gives favorites/destroy/42.json. For a retweet, the original status's
        // id is used.
        url = url.replace("ID", String.valueOf(tweet.getId()));

        /* リクエストを生成 */
        OAuthRequest request = new OAuthRequest("POST", url, params);
        request.setToken(window.credentials);

        /* 送信 */
        request.execute();

        /* リクエストの実行結果を記録 */
        if (request.responseCode == HttpURLConnection.HTTP_OK)
        {
            /* 成功 */
            result = true;
            /* メッセージを表示 */
            window.setStatus(Messages.UNFAVORITED);
            /* タイムラインを更新 */
            MainWindow.fetchAsync(window.favoritesTimeline, 2000);
        }
        else
        {
            /* エラー */
            window.showError(Messages.UNFAVORITE_FAILED);
        }

        /* 実行に成功した場合 */
        if (result)
        {
            /* お気に入りから削除された場合、お気に入りフラグをfalseに */
            listener.panel.currentTweet.setFavorited(false);
        }
    }

}
