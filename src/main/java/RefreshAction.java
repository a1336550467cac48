import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshAction implements ActionListener {
	private MainWindow window;

	RefreshAction(final MainWindow gui) {
		this.window = gui;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// Passes true to exit, the same call ReloadAction makes.
		this.window.exit(true);
	}
}
