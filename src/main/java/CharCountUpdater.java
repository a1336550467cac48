import java.awt.Dimension;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

final class CharCountUpdater implements CaretListener {
	private MainWindow window;

	CharCountUpdater(MainWindow window) {
		this.window = window;
	}

	@Override
	public final void caretUpdate(CaretEvent e) {
		// The 140 limit is checked against the normalised text, with long URLs at the short length.
		int remaining = 140 - this.window.countTweetLength(this.window.normalizeWhitespace(this.window.inputArea.getText()));
		this.window.postButton.setText(Messages.postButtonText + " (" + remaining + ")");
		// Enabled while the count is at most 140, matching PostTweetListener's check.
		this.window.postButton.setEnabled(remaining >= 0);
		this.window.postButton.setMaximumSize(new Dimension(this.window.postButton.getPreferredSize().width, 32));
	}
}
