/*
 * Handles the open-in-browser menu item by running an OpenInBrowserTask on a new thread. The task
 * reads the user and the tweet through this listener's panel field.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
* ブラウザで開く メニュー項目の押下時に実行されるイベントリスナー
**/
final class OpenInBrowserListener implements ActionListener {

   /* 処理対象のパネル */
   TweetPanel panel;

   /**
    * コンストラクタ
    * @param panel - パネル
    **/
   OpenInBrowserListener(TweetPanel panel) {
       this.panel = panel;
   }

   @Override
   public final void actionPerformed(ActionEvent e) {
       new Thread(new OpenInBrowserTask(this)).start();
   }

}
