/*
 * Displays one status as a row: a 52-pixel avatar label on the left, and HTML header, body and
 * footer on the right. Its right-click menu hands this panel to a listener for each item.
 * showTweet takes a status, unwraps a retweet into currentTweet and currentUser, builds escaped
 * HTML and starts an AvatarLoader thread. Those two package-visible fields are what every menu
 * listener and task reads. A repeat call with the same id is skipped until refresh resets the
 * remembered id.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseListener;
import java.text.SimpleDateFormat;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

/**
 * Tweetの内容などを表示するパネル
 **/
public final class TweetPanel extends JPanel {

    /** 最後にクリックされた時間 **/
    static long lastClickTime = System.currentTimeMillis();

    /** 日付フォーマット (SimpleDateFormatはスレッドセーフでないためパネルごとに持つ) **/
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss yyyy/MM/dd");

    /** 本文のエディタ **/
    private JEditorPane bodyPane;

    /** ユーザアバター画像 **/
    JLabel avatarLabel;

    /** 現在表示しているTweet **/
    Status currentTweet;

    /** 選択したTweet **/
    private Status selectedTweet;

    /** 現在表示しているユーザ **/
    User currentUser;

    /** ヘッダ部分 **/
    private JLabel headerLabel;

    /** フッタ部分 **/
    private JLabel footerLabel;

    /** メインウィンドウ **/
    MainWindow window;

    /** マウスの入力を処理するリスナ **/
    private MouseListener mouseHandler;

    /** ポップアップメニュー **/
    JPopupMenu popupMenu;

    /** 全員に返信 メニュー項目 **/
    private JMenuItem replyAllItem;

    /** リツイート メニュー項目 **/
    JMenuItem retweetItem;

    /** 引用 メニュー項目 **/
    private JMenuItem quoteItem;

    /** ブラウザで開く メニュー項目 **/
    private JMenuItem viewItem;

    /** つぶやきを表示 メニュー項目 **/
    private JMenuItem userTimelineItem;

    /** リストを表示 メニュー項目 **/
    private JMenuItem showListItem;

    /** お気に入りに登録 メニュー項目 **/
    JMenuItem favoriteItem;

    /** お気に入りから削除 メニュー項目 **/
    JMenuItem unfavoriteItem;

    /** つぶやきを削除 メニュー項目 **/
    JMenuItem deleteItem;

    /** 最後に表示していたTweetのID **/
    private long lastTweetId;

    /**
     * コンストラクタ
     * @param メインウィンドウ
     */
    public TweetPanel(MainWindow window) {
        // Kept for config.fontSize, used in showTweet, and for window.user, which
        // TweetPopupListener compares with currentUser.
        this.window = window;

        // ボーダを設定
        setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

        // レイアウトを設定
        setLayout(new BorderLayout());

        // ヘッダを初期化
        headerLabel = new JLabel();
        // A JLabel is not opaque by default, so without setOpaque(true) its white background would
        // not be painted.
        headerLabel.setOpaque(true);
        headerLabel.setBackground(Color.WHITE);

        // フッタを初期化
        footerLabel = new JLabel();
        footerLabel.setOpaque(true);
        footerLabel.setBackground(Color.WHITE);

        // エディタの初期化
        bodyPane = new JEditorPane("text/html", null);
        bodyPane.setOpaque(true);
        bodyPane.setBackground(Color.WHITE);
        // The pane must be read-only for its HTML links to fire HyperlinkEvents.
        bodyPane.setEditable(false);
        // HyperlinkOpener opens clicked links in the browser, including the thumbnail anchors.
        bodyPane.addHyperlinkListener(new HyperlinkOpener());

        // テキストを表示する部分を設定
        JPanel bodyPanel = new JPanel(new BorderLayout());
        bodyPanel.setOpaque(false);
        bodyPanel.add(headerLabel, BorderLayout.NORTH);
        bodyPanel.add(footerLabel, BorderLayout.SOUTH);
        bodyPanel.add(bodyPane, BorderLayout.CENTER);

        // アバター画像用ラベルの初期化
        avatarLabel = new JLabel();
        // 52 by 52 leaves a 2-pixel margin around the 48 by 48 image that AvatarLoader sets.
        avatarLabel.setPreferredSize(new Dimension(52, 52));
        avatarLabel.setHorizontalAlignment(SwingConstants.CENTER);
        avatarLabel.setVerticalAlignment(SwingConstants.CENTER);
        avatarLabel.setOpaque(true);
        avatarLabel.setBackground(Color.WHITE);

        // パネルに追加
        add(avatarLabel, BorderLayout.WEST);
        add(bodyPanel, BorderLayout.CENTER);

        // マウスリスナを登録
        mouseHandler = new TweetPopupListener(this);
        addMouseListener(mouseHandler);
        // Also added to the body pane, because mouse events over the pane go to the pane rather
        // than to this panel.
        bodyPane.addMouseListener(mouseHandler);

        // ポップアップメニューを作成
        popupMenu = new JPopupMenu();

        replyAllItem = new JMenuItem(Messages.REPLY_ALL);
        retweetItem = new JMenuItem(Messages.RETWEET);
        quoteItem = new JMenuItem(Messages.QUOTE);
        viewItem = new JMenuItem(Messages.OPEN_IN_BROWSER);
        userTimelineItem = new JMenuItem(Messages.USER_TIMELINE);
        showListItem = new JMenuItem(Messages.SHOW_LIST);
        favoriteItem = new JMenuItem(Messages.FAVORITE);
        unfavoriteItem = new JMenuItem(Messages.UNFAVORITE);
        deleteItem = new JMenuItem(Messages.DELETE_TWEET);

        // Each listener gets this panel and reads currentTweet or currentUser only when fired, so
        // one set of listeners serves every status the panel shows.
        replyAllItem.addActionListener(new ReplyAllListener(this, window));
        retweetItem.addActionListener(new RetweetListener(this, window));
        quoteItem.addActionListener(new QuoteListener(this, window));
        viewItem.addActionListener(new OpenInBrowserListener(this));
        userTimelineItem.addActionListener(new UserTimelineListener(this, window));
        showListItem.addActionListener(new ShowListListener(this, window));
        favoriteItem.addActionListener(new FavoriteListener(this, window));
        unfavoriteItem.addActionListener(new UnfavoriteListener(this, window));
        deleteItem.addActionListener(new DeleteListener(this, window));

        // メニューにコンポーネントを追加
        popupMenu.add(replyAllItem);
        popupMenu.add(retweetItem);
        popupMenu.add(quoteItem);
        popupMenu.addSeparator();
        popupMenu.add(viewItem);
        popupMenu.add(userTimelineItem);
        popupMenu.add(showListItem);
        popupMenu.addSeparator();
        popupMenu.add(favoriteItem);
        popupMenu.add(unfavoriteItem);
        popupMenu.addSeparator();
        popupMenu.add(deleteItem);
    }

    /**
     * Tweetを再表示
     **/
    public final void refresh() {
        // -1 forgets the shown id, so the showTweet call below redraws even the same status.
        lastTweetId = -1;
        // Nothing has been shown yet, so there is nothing to redraw.
        if (selectedTweet == null) return;
        showTweet(selectedTweet);
    }

    /**
     * 渡されたTweetを表示
     * @param 表示するTweet
     **/
    public final void showTweet(Status tweet) {

        // Skips all work, the avatar thread included, when the same id is shown twice in a row.
        if (lastTweetId == tweet.getId()) return;
        lastTweetId = tweet.getId();
        // Keeps the status as passed in, for refresh. currentTweet may instead be the retweeted
        // original.
        selectedTweet = tweet;

        // リツイートを処理
        Status rtStatus = tweet.getRetweetedStatus();
        boolean isRetweet = rtStatus != null;
        // For a retweet, the panel shows and acts on the original status. The retweeter appears
        // only in the header.
        currentTweet = isRetweet ? rtStatus : tweet;

        // リプライを処理
        boolean isReply = currentTweet.getInReplyToStatusId() != -1;

        // ユーザを取得
        currentUser = currentTweet.getUser();
        // A protected account gets a lock icon in the footer, and TweetPopupListener disables
        // retweet for it.
        boolean isProtected = currentUser.protectedAccount;

        // ヘッダ部分を作成
        String baseStr = "<html><body><span style=\"font-family:'sans-serif';font-size:'"
                       + window.config.fontSize + "pt';\">";
        // 表示名はHTMLとして解釈されないようにエスケープする
        String headerStr = baseStr + "<strong>" + escapeHtml(currentUser.screenName) + "</strong> "
                           + "<span style=\"color:'#404040';\">"
                           + escapeHtml(currentUser.name);
        // The footer shows the time first, then year/month/day, formatted with this panel's own
        // dateFormat.
        String footerStr = baseStr
                         + "<span style=\"color:'#404040';\">"
                         + dateFormat.format(currentTweet.getCreatedAt());

        // リツイートを追記
        if (isRetweet) {
            // "from" names the retweeter, which is the user of the status passed in, not the
            // original author.
            headerStr += " <img src=\"" + getClass().getResource("/resource/images/retweet.gif").toString() + "\"> from " + escapeHtml(tweet.getUser().screenName);
        }

        // 鍵アイコンを表示
        if (isProtected) {
            footerStr += " <img src=\"" + getClass().getResource("/resource/images/protect.gif").toString() + "\">";
        }

        // 返信アイコンを表示
        if (isReply) {
            headerStr += " <img src=\"" + getClass().getResource("/resource/images/reply.gif").toString() + "\">";
        }

        // サムネイルの追加認識
        String thumbnails = "";
        // Each thumbnail is a pair: index 0 is the image URL and index 1 the link target. The
        // first one adds a line break and a single photo icon to the header. Later ones are joined
        // with a space, so two thumbnails give one icon and two 150-pixel linked images.
        for (String[] thumbnail : (List<String[]>) currentTweet.getThumbnails()) {

            if (thumbnails.isEmpty()) {

                // サムネイル用のコードを本文に追加
                thumbnails += "<br><a href=\"" + escapeHtml(thumbnail[1]) + "\"><img src=\"" + escapeHtml(thumbnail[0]) + "\" width=\"150\" height=\"150\" border=\"0\"></a>";

                // 写真アイコンを追加
                headerStr += " <img src=\"" + getClass().getResource("/resource/images/photo.gif").toString() + "\">";
            }
            else {
                thumbnails += " <a href=\"" +  escapeHtml(thumbnail[1]) + "\"><img src=\"" + escapeHtml(thumbnail[0]) + "\" width=\"150\" height=\"150\" border=\"0\"></a>";
            }
        }

        // コードを終了
        headerStr += "</span></span></body></html>";
        // Two span closes match the outer font span and the inner gray span. The body below opens
        // and closes only the font span.
        footerStr += "</span></span></body></html>";

        // ヘッダを編集
        headerLabel.setText(headerStr);
        footerLabel.setText(footerStr);

        // 本文の表示コードを作成
        String bodyStr = baseStr;
        // The status text is escaped here, and the thumbnail HTML, already built from escaped
        // URLs, follows it.
        bodyStr += escapeHtml(currentTweet.getText());

        // サムネイルが存在する場合
        bodyStr += thumbnails;

        // コードを終了
        bodyStr += "</span></body></html>";

        // テキストをセット
        bodyPane.setText(bodyStr);

        // アバター画像を非同期に読み込む
        new Thread(new AvatarLoader(this)).start();
    }

    /**
     * 現在表示しているTweetを取得
     * @return 現在のTweet
     */
    public final Status getCurrentTweet() {
        // Returns the unwrapped status, which for a retweet is the original rather than the status
        // passed to showTweet.
        return currentTweet;
    }

    /**
     * HTMLの特殊文字をエスケープ
     * @param text - 対象の文字列
     * @return エスケープした文字列
     */
    private static String escapeHtml(Object text) {
        // "&" is escaped first so the entities added by later replacements are not escaped again.
        // For example, "<a & b>" becomes "&lt;a &amp; b&gt;". A null argument yields "null"
        // through String.valueOf.
        return String.valueOf(text).replace("&", "&amp;")
                                   .replace("<", "&lt;")
                                   .replace(">", "&gt;")
                                   .replace("\"", "&quot;")
                                   .replace("'", "&#39;");
    }
}
