/*
 * Retweets the panel's current tweet with a POST to statuses/retweet, signed with the window's
 * credentials, then reports the result through the window. Unlike the favorite and delete tasks,
 * success refreshes no timeline and changes no local state.
 */
import java.net.HttpURLConnection;

/**
 * リツイートするタスク
 **/
final class RetweetTask implements Runnable {

    /* メニューのリスナ */
    private RetweetListener listener;

    /* メインウィンドウ */
    private final MainWindow window;

    /**
     * コンストラクタ
     * @param listener - リスナ
     * @param window - メインウィンドウ
     **/
    RetweetTask(RetweetListener listener, MainWindow window) {
        this.listener = listener;
        this.window = window;
    }

    /**
     * リツイートを実行
     **/
    @Override
    public final void run() {

        /* Tweetを取得 */
        Status tweet = listener.panel.currentTweet;

        /* 送信パラメータを作成 */
        HttpParams params = new HttpParams();

        /* URLを生成 */
        String url = "http://api.twitter.com/1/statuses/retweet/ID.json";
        // When the panel shows a retweet, currentTweet is the original status, so the original
        // gets retweeted. For example, id 7 gives statuses/retweet/7.json.
        url = url.replace("ID", String.valueOf(tweet.getId()));

        /* リクエストを生成 */
        OAuthRequest request = new OAuthRequest("POST", url, params);
        request.setToken(window.credentials);

        /* リツイートを実行 */
        request.execute();

        /* エラーの場合はメッセージを表示 */
        if (request.responseCode == HttpURLConnection.HTTP_OK)
        {
            window.setStatus(Messages.RETWEETED);
        }
        else
        {
            window.showError(Messages.RETWEET_FAILED);
        }

    }

}
