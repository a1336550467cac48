/*
 * Builds a reply to everyone in the current tweet. The input area gets "@author " and then "@name
 * " for each screen name mentioned in the text, skipping the signed-in user and the author. The
 * tweet id goes into the window's lastStatusId, and the caret moves to the end.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 全員に返信 メニュー項目の押下時に実行されるイベントリスナー
 **/
final class ReplyAllListener implements ActionListener {

    /* 処理対象のパネル */
    private TweetPanel panel;

    /* メインウィンドウ */
    private final MainWindow window;

    /** コンストラクタ **/
    ReplyAllListener(TweetPanel panel, MainWindow window) {
        this.panel = panel;
        this.window = window;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        /* 送信メッセージ */
        StringBuffer msg = new StringBuffer();

        /* 返信先に @screenName を入れる */
        msg.append("@").append(panel.currentTweet.getUser().screenName).append(" ");

        /* @付きのスクリーンネームを追加 */
        String myName = window.user.screenName;
        StringBuffer buf = new StringBuffer();
        String text = panel.currentTweet.getText();
        // Scans the text as a small state machine. After "@" it counts name characters (ASCII
        // letters, digits, underscore), and the first other character ends the name. Names are
        // collected in buf, separated by spaces.
        boolean inScreenName = false;
        int nameLength = 0;
        int atIndex = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (inScreenName) {
                if ("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz_0123456789".indexOf(c) >= 0) {
                    // A run of more than 15 name characters ends the scan and records nothing, so
                    // "@" followed by 16 letters adds no name.
                    if (nameLength < 15) {
                        nameLength++;
                    }
                    else {
                        inScreenName = false;
                    }
                }
                else {
                    // A bare "@" followed by a non-name character records nothing, because
                    // nameLength is still 0.
                    if (nameLength > 0) {
                        buf.append(text.substring(atIndex + 1, atIndex + 1 + nameLength)).append(" ");
                    }
                    inScreenName = false;
                }
            }
            // This test comes after the name handling, so an "@" that ends one name also starts
            // the next. For example, "@a@b" collects both a and b.
            if (c == '@') {
                inScreenName = true;
                nameLength = 0;
                atIndex = i;
            }
        }
        /* 本文の末尾で終わるスクリーンネームを追加 */
        if (inScreenName && nameLength > 0) {
            // The loop never closes a name that runs to the end of the text, such as "hi @user1",
            // so it is added here.
            buf.append(text.substring(atIndex + 1, atIndex + 1 + nameLength)).append(" ");
        }
        // An empty buf splits into one empty string, which isEmpty skips. Matching is
        // case-sensitive, and a name mentioned twice is added twice.
        for (String s : buf.toString().split(" ")) {
            if (!s.isEmpty() && !s.equals(myName) && !s.equals(panel.currentUser.screenName)) {
                msg.append("@").append(s).append(" ");
            }
        }

        /* テキストを設定 */
        window.setInputText(msg.toString());
        // The reply target. For a retweet, this is the original status's id.
        window.lastStatusId = panel.currentTweet.getId();
        /* カーソルを最後に移動 */
        window.inputArea.setCaretPosition(window.inputArea.getText().length());
    }

}
