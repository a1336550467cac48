import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReloadAction implements ActionListener {
	private MainWindow window;

	ReloadAction(final MainWindow gui) {
		this.window = gui;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// Passes true to exit, the same call RefreshAction makes.
		this.window.exit(true);
	}
}
