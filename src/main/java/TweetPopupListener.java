/*
 * Shows the panel's right-click menu on whichever mouse event the platform reports as the popup
 * trigger, which is press on some systems and release on others. For that reason both handlers run
 * the same steps. Before showing the menu, they enable items from the current state: retweet only
 * for another user's unprotected tweet, delete only for the signed-in user's own tweet, and
 * exactly one of favorite and unfavorite, chosen by the tweet's favorited flag.
 */
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Tweetの表示パネルに登録されるリスナ
 **/
final class TweetPopupListener implements MouseListener {

    /** 処理対象のパネル **/
    private TweetPanel panel;

    /**
     * コンストラクタ
     * @param panel - 対象のパネル
     */
    TweetPopupListener(TweetPanel panel) {
        this.panel = panel;
    }

    /**
     * マウスが離された時のイベントハンドラー
     */
    @Override
    public final void mouseReleased(MouseEvent e) {
        /* ポップアップトリガーの場合 */
        if (e.isPopupTrigger())
        {
            /* 自分のTweetの場合 */
            boolean myTweet = panel.currentUser.equals(panel.window.user);

            /* リツイートを無効化/有効化 */
            panel.retweetItem.setEnabled(!myTweet && !panel.currentUser.protectedAccount);
            /* 削除を無効化/有効化 */
            panel.deleteItem.setEnabled(myTweet);

            /* お気に入りメニューを無効化 */
            boolean favorite = panel.currentTweet.isFavorited();
            // FavoriteTask and UnfavoriteTask set this flag after a successful request, so the
            // menu follows the last known favorite state.
            panel.favoriteItem.setEnabled(!favorite);
            panel.unfavoriteItem.setEnabled(favorite);

            /* ポップアップメニューを表示 */
            panel.popupMenu.show(e.getComponent(), e.getX(), e.getY());
        }
    }

    /**
     * マウスが押された時のイベントハンドラー
     */
    @Override
    public final void mousePressed(MouseEvent e) {
        /* ポップアップトリガーの場合 */
        if (e.isPopupTrigger())
        {
            /* 自分のTweetの場合 */
            boolean myTweet = panel.currentUser.equals(panel.window.user);

            /* リツイートを無効化/有効化 */
            panel.retweetItem.setEnabled(!myTweet && !panel.currentUser.protectedAccount);
            /* 削除を無効化/有効化 */
            panel.deleteItem.setEnabled(myTweet);

            /* お気に入りメニューを無効化 */
            boolean favorite = panel.currentTweet.isFavorited();
            panel.favoriteItem.setEnabled(!favorite);
            panel.unfavoriteItem.setEnabled(favorite);

            /* ポップアップメニューを表示 */
            panel.popupMenu.show(e.getComponent(), e.getX(), e.getY());
        }
    }

    /**
     * Plain clicks, enter and exit need no action. Only press and release can open the menu.
     */
    @Override
    public final void mouseClicked(MouseEvent e) {

    }

    @Override
    public final void mouseExited(MouseEvent e) {

    }

    @Override
    public final void mouseEntered(MouseEvent e) {

    }

}
