/*
 * Opens the web page of the panel's current tweet in the system browser. The address is built from
 * the current user's screen name and the tweet id, both of which refer to the original for a
 * retweet. Any failure is only printed.
 */
import java.awt.Desktop;
import java.net.URI;

/**
 * Tweetをブラウザで開くタスク
 *
 */
final class OpenInBrowserTask implements Runnable {

    /** リスナ **/
    private OpenInBrowserListener listener;

    /**
     * コンストラクタ
     * @param listener - リスナ
     */
    OpenInBrowserTask(OpenInBrowserListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        try {
            Desktop.getDesktop().browse(new URI("http://twitter.com/"
                                        + listener.panel.currentUser.screenName
                                        + "/status/"
                                        + listener.panel.currentTweet.getId()));
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

}
