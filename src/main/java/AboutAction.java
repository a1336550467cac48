import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

final class AboutAction implements ActionListener {
	private MainWindow window;

	AboutAction(final MainWindow gui) {
		this.window = gui;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// The dialog is parented to the main frame and stays modal over it.
		JOptionPane.showMessageDialog(this.window.frame, "TSpeedy 2.7\nCopyright (C) 2011 Example Author", Messages.aboutTitle, JOptionPane.INFORMATION_MESSAGE);
	}
}
