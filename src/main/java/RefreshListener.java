import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class RefreshListener implements ChangeListener {
	private MainWindow window;

	RefreshListener(final MainWindow gui) {
		this.window = gui;
	}

	@Override
	public final void stateChanged(final ChangeEvent e) {
		// Runs on every change event; the event itself is not inspected.
		this.window.resetUnreadCount();
	}
}
