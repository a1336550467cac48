/*
 * Starts a post from the input area: the text is normalised and measured, and only a counted
 * length of 1 to 140 leads to a PostTweetTask on a new thread.
 */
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
		final int length = this.window.countTweetLength(text);
		// Only a counted length of 1 to 140 gets posted.
		if (length <= 140 && length > 0) {
			// Disabled here and re-enabled by PostTweetTask when it ends, so a second click
			// meanwhile does nothing.
			this.window.postButton.setEnabled(false);
			window.setStatus(Messages.loadingMessage);
			new Thread(new PostTweetTask(this, text)).start();
		}
	}
}
