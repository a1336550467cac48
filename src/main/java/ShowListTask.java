/*
 * Lists the tweets related to the current tweet in the main window's search tab. It selects the
 * tab, rebuilds the column's seenTweets with addRelatedTweets, sorts them with DateDescComparator
 * and puts them into the column's fixed pool of tweet views. If the column is already loading,
 * only the tab switch happens. Layout stays disabled while views are filled and is followed by one
 * doLayout. A reloadPending request is served with reloadTweets once the work ends.
 */
import java.util.Collections;

/**
 * リストを表示
 **/
final class ShowListTask implements Runnable {

    /* メニューのリスナ */
    private ShowListListener listener;

    /* メインウィンドウ */
    private final MainWindow window;

    /**
     * コンストラクタ
     * @param listener - リスナ
     * @param window - メインウィンドウ
     */
    ShowListTask(ShowListListener listener, MainWindow window) {
        this.listener = listener;
        this.window = window;
    }

    @Override
    public final void run() {
        /* 現在のTweetを取得 */
        final Status tweet = listener.panel.currentTweet;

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

            /* リストに保存 */
            searchColumn.seenTweets.clear();
            // seenTweets is cleared first, so only the statuses related to this tweet are listed.
            searchColumn.addRelatedTweets(tweet);

            /* Tweetを日付順にソート */
            Collections.sort(searchColumn.seenTweets, new DateDescComparator());

            /* パネルを設定 */
            boolean[] shown = new boolean[searchColumn.maxItems];
            int i = 0;
            // Fills at most maxItems views. With 3 related tweets and maxItems 20, views 0 to 2
            // are filled and shown[3..19] stay false.
            for ( ; i < searchColumn.seenTweets.size() && i < searchColumn.maxItems; i++)
            {
                searchColumn.tweetViews[i].setVisible(true);
                searchColumn.tweetViews[i].showTweet((Status) searchColumn.seenTweets.get(i));
                shown[i] = true;
            }

            /* 残りのビューを非表示にする */
            for (i = 0; i < searchColumn.maxItems; i++)
            {
                // Views that were not filled are hidden, so tweets from an earlier listing do not
                // stay visible.
                searchColumn.tweetViews[i].setVisible(shown[i]);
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
                // The flag is cleared before the call, so the pending request is served once.
                searchColumn.reloadTweets();
            }
        }
    }

}
