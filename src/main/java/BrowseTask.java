/*
 * Opens the URL of one hyperlink event in the system browser through Desktop, on the thread
 * HyperlinkOpener starts. Any failure, including a URL that cannot be turned into a URI, is only
 * printed.
 */
import java.awt.Desktop;

import javax.swing.event.HyperlinkEvent;

/**
 * ブラウザを起動
 **/
final class BrowseTask implements Runnable {

    /** 開くリンクのイベント **/
    private final HyperlinkEvent e;

    /**
     * コンストラクタ
     */
    BrowseTask(HyperlinkEvent e) {
        this.e = e;
    }

    /**
     * タスクを実行
     */
    @Override
    public final void run() {
        try
        {
            /* ブラウザで開く */
            Desktop.getDesktop().browse(e.getURL().toURI());
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

}
