/*
 * Opens activated links from a tweet body in the browser on a new thread, and ignores activations
 * within 500 ms of the last accepted one. The timestamp lives in a static TweetPanel field, so all
 * panels share one 500 ms window.
 */
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * ハイパーリンクがクリックされた場合にブラウザで開く
 **/
final class HyperlinkOpener implements HyperlinkListener {

    @Override
    public final void hyperlinkUpdate(HyperlinkEvent e) {

        // Only clicks (ACTIVATED) count. Hover ENTERED and EXITED events pass without action.
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
        {
            /* 最後のクリックイベントから0.5秒以上経っている場合のみ処理 */
            if (TweetPanel.lastClickTime + 500 < System.currentTimeMillis())
            {
                /* 最後にクリックされた時間を更新 */
                TweetPanel.lastClickTime = System.currentTimeMillis();
                /* ブラウザで開く */
                new Thread(new BrowseTask(e)).start();
            }
        }

    }

}
