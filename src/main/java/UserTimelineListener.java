/*
 * Handles the user timeline menu item by starting a UserTimelineTask on a new thread. The task
 * reads the user shown in this listener's panel, which for a retweet is the original author.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ユーザのタイムライン表示
 **/
final class UserTimelineListener implements ActionListener {

    /* 処理対象のパネル */
    TweetPanel panel;

    /* メインウィンドウ */
    private final MainWindow window;

    /**
     * コンストラクタ
     * @param panel - パネル
     * @param window - メインウィンドウ
     */
    UserTimelineListener(TweetPanel panel, MainWindow window) {
        this.panel = panel;
        this.window = window;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        new Thread(new UserTimelineTask(this, window)).start();
    }

}
