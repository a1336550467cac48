import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A click on the tray icon brings back the window that closing hid.
 */
final class TrayMouseListener extends MouseAdapter {
	private MainWindow window;

	TrayMouseListener(final MainWindow window) {
		this.window = window;
	}

	@Override
	public final void mouseClicked(final MouseEvent e) {
		window.frame.setVisible(true);
	}
}
