/*
 * Handles the delete menu item of a TweetPanel. Only a yes answer in the confirmation dialog
 * starts a DeleteTask on a new thread, and that task reads the tweet through this listener's panel
 * field.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

final class DeleteListener implements ActionListener {

    /* メインウィンドウ */
    private final MainWindow window;

    /* 処理を行うTweetのパネル */
    TweetPanel panel;

    DeleteListener(TweetPanel panel, MainWindow window) {
        this.panel = panel;
        this.window = window;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {

        // Any answer other than yes, including closing the dialog, does nothing.
        if (window.confirm(Messages.CONFIRM_DELETE, Messages.CONFIRM_TITLE) == JOptionPane.YES_OPTION)
        {
            new Thread(new DeleteTask(this, window)).start();
        }

    }

}
