/*
 * Starts a FavoriteTask on a new thread as soon as the favorite menu item is chosen, with no
 * confirmation. The task reads the tweet through this listener's panel field.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FavoriteListener implements ActionListener {

    /* メインウィンドウ */
    private final MainWindow window;

    /* 処理を行うTweetのパネル */
    TweetPanel panel;

    FavoriteListener(TweetPanel panel, MainWindow window) {
        this.panel = panel;
        this.window = window;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {

        new Thread(new FavoriteTask(this, window)).start();

    }

}
