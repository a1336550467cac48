/*
 * Handles the show-list menu item by starting a ShowListTask on a new thread. The task reads the
 * tweet through this listener's panel field and fills the main window's search tab.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * リストを表示
 **/
final class ShowListListener implements ActionListener {

    /* 処理対象のパネル */
    TweetPanel panel;

    /* メインウィンドウ */
    private final MainWindow window;

    /**
     * コンストラクタ
     * @param panel - パネル
     * @param window - メインウィンドウ
     */
    ShowListListener(TweetPanel panel, MainWindow window) {
        this.panel = panel;
        this.window = window;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        new Thread(new ShowListTask(this, window)).start();
    }

}
