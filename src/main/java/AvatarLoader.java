/*
 * Sets the avatar of the panel's current user on a worker thread. It fetches the image at
 * profileImageUrl through the default toolkit, scales it and makes it the icon of the panel's
 * avatar label. A malformed URL only prints a stack trace.
 */
import java.awt.Image;
import java.awt.Toolkit;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * アバター画像をセットするタスク
 **/
final class AvatarLoader implements Runnable {

    /** 実行に使用するパネル **/
    private TweetPanel panel;

    /**
     * コンストラクタ
     * @param panel - 対象のパネル
     */
    AvatarLoader(TweetPanel panel) {
        this.panel = panel;
    }

    /**
     * アバターをセットする
     */
    @Override
    public final void run() {
        try {
            // currentUser is read when the task runs, not when it is created. The 48 by 48 image
            // fits inside the 52 by 52 label that TweetPanel sets up.
            panel.avatarLabel.setIcon(new ImageIcon(Toolkit.getDefaultToolkit()
                                                    .getImage(new URL(panel.currentUser.profileImageUrl))
                                                    .getScaledInstance(48, 48, Image.SCALE_FAST)));
        }
        catch (MalformedURLException e)
        {
            e.printStackTrace();
        }
    }

}
