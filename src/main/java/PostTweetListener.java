import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PostTweetListener implements ActionListener {
	MainWindow window;

	PostTweetListener(final MainWindow gui) {
		this.window = gui;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		final String text = this.window.normalizeWhitespace(this.window.inputArea.getText());
		final int remaining;
		// The value is the counted length, not what is left; only 1 to 140 gets posted.
		if ((remaining = this.window.countTweetLength(text)) <= 140 && remaining > 0) {
			this.window.postButton.setEnabled(false);
			window.setStatus(Messages.loadingMessage);
			new Thread(new PostTweetTask(this, text)).start();
		}
	}
}
