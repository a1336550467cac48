/*
 * A TweetColumn whose panels are filled from outside rather than by polling: its fetch does
 * nothing. addRelatedTweets gathers a conversation into seenTweets by following reply links and
 * authors among tweets visible in the home, mentions and favorites columns. SearchLoadCallback
 * then passes parsed results to the inherited updateTweets.
 */
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SearchColumn extends TweetColumn {
	public List seenTweets = new ArrayList();//取得済みの過去ツイート
	public final MainWindow window;

	SearchColumn(final MainWindow window, final String title) {
		// 50 panels, tab index 3 and no URL; fetch is overridden, so the null URL is never
		// requested.
		super(window, 50, null, new HttpParams(), 3, title, null, null);
		this.window = window;
	}

	/*
	 * Implementation of JsonValue
	 */
	@Override
	public final void fetch() {
		//何もしない
	}

	/**
	 * Adds the tweet to seenTweets, then recurses into the visible tweet it replies to and into
	 * the author's other tweets; a tweet already in seenTweets returns at once, which ends cycles
	 * between replies and authors.
	 */
	public final void addRelatedTweets(final Status tweet) {
		if (this.seenTweets.contains(tweet)) {
			//既に処理済み
			return;
		}
		this.seenTweets.add(tweet);

		if (tweet.getInReplyToStatusId() != -1) {
			//返信先のツイートを各タブの表示中のものから探す
			final long replyId = tweet.getInReplyToStatusId();
			final List found = new ArrayList();
			// Only visible panels are searched, since hidden panels can still hold tweets from an
			// earlier, longer load.
			for (TweetPanel view : this.window.homeTimeline.tweetViews) {
				if (view.isVisible() && view.getCurrentTweet().getId() == replyId) {
					MainWindow.addIfAbsent(found, view.getCurrentTweet());
				}
			}
			for (TweetPanel view : this.window.mentionsTimeline.tweetViews) {
				if (view.isVisible() && view.getCurrentTweet().getId() == replyId) {
					MainWindow.addIfAbsent(found, view.getCurrentTweet());
				}
			}
			for (TweetPanel view : this.window.favoritesTimeline.tweetViews) {
				if (view.isVisible() && view.getCurrentTweet().getId() == replyId) {
					MainWindow.addIfAbsent(found, view.getCurrentTweet());
				}
			}
			// Each found reply target is processed in turn, so a reply chain is followed back as
			// far as visible tweets go.
			for (Object related : found) {
				addRelatedTweets((Status) related);
			}
		}
		// The author's other visible tweets are followed recursively too.
		for (Iterator iterator = this.window.collectStatusesByUser(tweet.getUser().id).iterator(); iterator.hasNext();) {
			addRelatedTweets((Status) iterator.next());
		}
	}
}
