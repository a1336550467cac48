import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TrayExitAction implements ActionListener {
	private MainWindow window;

	TrayExitAction(final MainWindow gui) {
		this.window = gui;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// Tray menu Exit: saves the settings and ends the program, as the File menu's Exit does.
		this.window.exit(true);
	}
}
