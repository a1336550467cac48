/*
 * Loads the current panel user's tweets into the main window's search tab. It switches to that
 * tab, and if the column is not already loading, it marks the column loading and disables layout.
 * It then sends a GET to statuses/user_timeline, signed with the owner's credentials, and hands
 * the response to a SearchLoadCallback. Afterwards it re-enables layout, lays out again, clears
 * loading and serves any pending reload.
 */
import java.net.HttpURLConnection;

/**
 * ユーザのタイムライン表示タスク
 **/
final class UserTimelineTask implements Runnable {

    /* メニューのリスナ */
    private UserTimelineListener listener;

    /* メインウィンドウ */
    private final MainWindow window;

    /**
     * コンストラクタ
     * @param listener - リスナ
     * @param window - メインウィンドウ
     */
    UserTimelineTask(UserTimelineListener listener, MainWindow window) {
        this.listener = listener;
        this.window = window;
    }

    @Override
    public final void run() {
        /* 現在のユーザを取得 */
        User user = listener.panel.currentUser;

        /* 検索タブを取得 */
        final SearchColumn searchColumn = window.searchTab;

        /* 検索タブに移動 */
        window.tabs.setSelectedIndex(searchColumn.tabIndex);

        /* まだ読み込み中でない場合のみ実行 */
        if (!searchColumn.loading)
        {
            /* 検索実行中設定 */
            searchColumn.loading = true;

            /* レイアウト設定を一時的に無効化 */
            searchColumn.layout.layoutEnabled = false;

            /* リクエスト作成 */
            searchColumn.params.clear();
            // The column's params map is shared, so it is cleared first to keep keys from an
            // earlier search out of this request.
            searchColumn.params.put("include_entities", "1");
            // Asks for 50 more tweets than the column can show, so maxItems 20 requests count 70.
            searchColumn.params.put("count", String.valueOf(searchColumn.maxItems + 50));
            // Selects the user by numeric id.
            searchColumn.params.put("user_id", String.valueOf(user.id));
            OAuthRequest request = new OAuthRequest("GET", "http://api.twitter.com/1/statuses/user_timeline.json", searchColumn.params);

            /* 認証情報と受信処理を設定 */
            request.setToken(searchColumn.owner.credentials);
            // SearchLoadCallback handles the returned tweets. This task only checks the response
            // code afterwards.
            request.setHandler(new SearchLoadCallback(searchColumn));

            /* ステータスを表示 */
            searchColumn.owner.setStatus(Messages.loadingMessage);

            /* 送信 */
            request.execute();

            /* エラーの場合はメッセージを表示 */
            if (request.responseCode != HttpURLConnection.HTTP_OK)
            {
                // Layout and the loading flag are restored below even after a failed request.
                searchColumn.owner.showError(Messages.TIMELINE_FAILED);
            }

            /* レイアウト設定を有効化 */
            searchColumn.layout.layoutEnabled = true;

            /* 再描画 */
            searchColumn.content.doLayout();

            /* 実行終了を設定 */
            searchColumn.loading = false;

            /* タイムラインの読み込み要求中の場合 */
            if (searchColumn.reloadPending)
            {
                /* 再読み込み */
                searchColumn.reloadPending = false;
                // reloadPending is cleared before reloadTweets, so the pending request is served
                // only once.
                searchColumn.reloadTweets();
            }
        }
    }

}
