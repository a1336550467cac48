/*
 * Calls resetUnreadCount on the main window each time the selected tab changes.
 */
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class TabChangeListener implements ChangeListener {
	private MainWindow window;

	TabChangeListener(final MainWindow gui) {
		this.window = gui;
	}

	@Override
	public final void stateChanged(final ChangeEvent e) {
		this.window.resetUnreadCount();
	}
}
