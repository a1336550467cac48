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
		// The 140 limit is checked against the percent-encoded text, not the raw input.
		int remaining = 140 - this.window.countCharsInUrl(this.window.percentEncode(this.window.inputArea.getText()));
		this.window.postButton.setText(Messages.postButtonText + " (" + remaining + ")");
		// Enabled while the encoded count is at most 140, matching PostTweetListener's check.
		this.window.postButton.setEnabled(remaining >= 0);
		this.window.postButton.setMaximumSize(new Dimension(this.window.postButton.getPreferredSize().width, 32));
	}
}
