/*
 * Sends the status update on a worker thread and reports the outcome in the window.
 */
import java.net.HttpURLConnection;

final class PostTweetTask implements Runnable {
	private PostTweetListener listener;
	private final String text;

	PostTweetTask(final PostTweetListener handler, final String text) {
		this.listener = handler;
		this.text = text;
	}

	@Override
	public final void run() {
		final MainWindow window = this.listener.window;
		final HttpParams params = new HttpParams();
		params.put("status", AccessTokenResponseHandler.percentEncode(this.text));
		// -1 means no reply target; any other id sends the post as a reply to that status.
		if (window.lastStatusId != -1) {
			params.put("in_reply_to_status_id", String.valueOf(window.lastStatusId));
		}
		final OAuthRequest post = new OAuthRequest("POST", "http://api.twitter.com/1/statuses/update.json", params);
		post.setToken(window.credentials);
		post.execute();

		if (post.responseCode == HttpURLConnection.HTTP_OK) {
			// 送信成功
			window.inputArea.setText(null);
			// Clearing the reply target keeps the next post from also being sent as a reply.
			window.lastStatusId = -1;
			window.setStatus(Messages.postedMessage);
			// Asks for a home timeline reload after a 2000 delay, so the new post can appear
			// there.
			window.fetchAsync(window.homeTimeline, 2000);
		} else {
			// 送信失敗
			window.showError(Messages.postFailedMessage);
		}

		// Runs on both outcomes: resets the label to the full count and re-enables the button that
		// PostTweetListener disabled.
		window.postButton.setText(Messages.postButtonText + " (140)");
		window.postButton.setEnabled(true);
	}
}
