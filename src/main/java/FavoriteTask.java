/*
 * Marks the panel's current tweet as a favorite with a POST to favorites/create, signed with the
 * window's credentials. On HTTP 200 it shows a status message, calls MainWindow.fetchAsync on the
 * favorites timeline with 2000 and sets the tweet's favorited flag. TweetPopupListener reads that
 * flag to choose between favorite and unfavorite. Any other response code shows an error and
 * leaves the flag as it was.
 */
import java.net.HttpURLConnection;

final class FavoriteTask implements Runnable {

    /* メニューのリスナ */
    private FavoriteListener listener;

    /* メインウィンドウ */
    private final MainWindow window;

    FavoriteTask(FavoriteListener listener, MainWindow window) {
        this.listener = listener;
        this.window = window;
    }

    @Override
    public final void run() {
        /* お気に入り実行に成功したかを示す真偽値 */
        boolean result = false;

        /* Tweetを取得 */
        Status tweet = listener.panel.currentTweet;

        /* 送信パラメータを作成 */
        HttpParams params = new HttpParams();

        /* URLを生成 */
        String url = "http://api.twitter.com/1/favorites/create/ID.json";
        // For example, id 42 gives favorites/create/42.json. For a retweet, the original status's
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
            window.setStatus(Messages.FAVORITED);
            /* タイムラインを更新 */
            MainWindow.fetchAsync(window.favoritesTimeline, 2000);
        }
        else
        {
            /* エラー */
            window.showError(Messages.FAVORITE_FAILED);
        }

        /* 実行に成功した場合 */
        if (result)
        {
            /* お気に入りに登録された場合、お気に入りフラグをtrueに */
            listener.panel.currentTweet.setFavorited(true);
        }
    }

}
