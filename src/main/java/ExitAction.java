import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExitAction implements ActionListener {
	private MainWindow window;

	ExitAction(final MainWindow gui) {
		this.window = gui;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// File menu Exit: saves the settings and ends the program, as the tray menu's Exit does.
		this.window.exit(true);
	}
}
