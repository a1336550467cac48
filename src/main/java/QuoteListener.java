/*
 * Fills the main window's input area with the current tweet quoted as "screenName: text", for
 * example "user1: hello". It then puts the caret at the start, ahead of the quote.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
* 引用 メニュー項目の押下時に実行されるイベントリスナー
**/
final class QuoteListener implements ActionListener {

   /* 処理対象のパネル */
   private TweetPanel panel;

   /* メインウィンドウ */
   private final MainWindow window;

   /**
    * コンストラクタ
    * @param panel - パネル
    * @param window - メインウィンドウ
    **/
   QuoteListener(TweetPanel panel, MainWindow window) {
       this.panel = panel;
       this.window = window;
   }

   @Override
   public final void actionPerformed(ActionEvent e) {

       /* テキストを設定 */
       window.setInputText(panel.currentTweet.getUser().screenName
                              + ": "
                              + panel.currentTweet.getText());
       // -1 replaces any id that ReplyAllListener left in this shared field, where it stores the
       // id of the tweet being replied to.
       window.lastStatusId = -1;
       /* カーソルを先頭に移動 */
       window.inputArea.setCaretPosition(0);

   }

}
