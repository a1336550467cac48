/*
 * Handles the retweet menu item. Only a yes answer in the confirmation dialog starts a RetweetTask
 * on a new thread, which reads the tweet through this listener's panel field. TweetPopupListener
 * disables this item for the signed-in user's own tweets and for protected accounts.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * リツイート メニュー項目の押下時に実行されるイベントリスナー
 **/
final class RetweetListener implements ActionListener {

    /* 処理対象のパネル */
    TweetPanel panel;

    /* メインウィンドウ */
    private final MainWindow window;

    /**
     * コンストラクタ
     * @param panel - パネル
     * @param window - メインウィンドウ
     **/
    RetweetListener(TweetPanel panel, MainWindow window) {
        this.panel = panel;
        this.window = window;
    }

    /**
     * メニュー項目が選択された時の処理
     * @param e - 選択イベント
     **/
    @Override
    public final void actionPerformed(ActionEvent e) {

        // Any answer other than yes does nothing.
        if (window.confirm(Messages.CONFIRM_RETWEET, Messages.CONFIRM_TITLE) == JOptionPane.YES_OPTION)
        {
            new Thread(new RetweetTask(this, window)).start();
        }

    }

}
