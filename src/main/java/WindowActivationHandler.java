/*
 * When the main frame is activated, puts back the plain program title and calls resetUnreadCount,
 * undoing the unread marker updateTweets adds while unfocused.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowActivationHandler extends WindowAdapter {
	private MainWindow window;

	WindowActivationHandler(final MainWindow window) {
		this.window = window;
	}

	@Override
	public final void windowActivated(final WindowEvent e) {
		window.frame.setTitle("TSpeedy 2.7");
		this.window.resetUnreadCount();
	}
}
