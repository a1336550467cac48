/*
 * Turns one status JSON object into a Java object. It holds the text with a few entities
 * unescaped, the favorite flag, the creation date, the author, the id, the reply target, an
 * optional nested retweeted status and a list of picture thumbnails. The nested retweet is built
 * recursively by the same constructor. Equality and hashing depend only on the id.
 */
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class Status {
	/**
	 * Pattern for the created_at field. The English locale keeps day and month names independent
	 * of the system locale.
	 */
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);

	private String text;
	private boolean favorited;
	private Date createdAt;
	private User user;
	private Status retweetedStatus;
	private long id;
	private long inReplyToStatusId;
	/**
	 * Each entry is a String array holding the thumbnail URL, then the link URL.
	 */
	private List thumbnails;

	public Status(final JsonObject status) {
		try {
			thumbnails = new ArrayList();

			// Unescape a few HTML entities and flatten line breaks and tabs.
			text = ((StringValue)status.get("text")).value.replaceAll("&nbsp;", " ").replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("\r", "").replaceAll("\n|\t", "\u3000");
			favorited = ((BooleanValue)status.get("favorited")).value;
			// SimpleDateFormat is not synchronized, so it must be locked.
			synchronized(DATE_FORMAT) {
				createdAt = DATE_FORMAT.parse(((StringValue)status.get("created_at")).value);
			}

			id = Credentials.toLong(status.get("id"));
			user = new User((JsonObject)status.get("user"));

			JsonValue retweetedStatus = status.get("retweeted_status");
			if (retweetedStatus != null) {
				this.retweetedStatus = new Status((JsonObject)retweetedStatus);
			}

			JsonValue inReplyToStatusId = status.get("in_reply_to_status_id");
			if (inReplyToStatusId != null) {
				this.inReplyToStatusId = Credentials.toLong(inReplyToStatusId);
			} else {
				// -1 marks a status that is not a reply.
				this.inReplyToStatusId = -1;
			}

			// Create thumbnails of embedded pictures
			List urls = Collections.unmodifiableList(((JsonArray)(((JsonObject)status.get("entities")).get("urls"))).items);
			for (Iterator iterator = urls.iterator(); iterator.hasNext();) {
				JsonObject url = (JsonObject)iterator.next();
				if (url != null) {
					String expandedUrl;
					JsonValue val = url.get("expanded_url");
					if (val == null) {
						expandedUrl = ((StringValue)url.get("url")).value;
					} else {
						expandedUrl = ((StringValue)val).value;
					}
					// Twitpic
					if (expandedUrl.replaceAll("http://twitpic.com/[a-zA-Z0-9]+/?", ".").equals(".")) {
						thumbnails.add(new String[] {expandedUrl.replace("twitpic.com", "twitpic.com/show/thumb"), expandedUrl});
					}
					// Instagram
					if (expandedUrl.replaceAll("http://instagr.am/p/[a-zA-Z0-9]+/?", ".").equals(".")) {
						if (!expandedUrl.endsWith("/")) {
							expandedUrl += "/";
						}
						thumbnails.add(new String[] {expandedUrl + "media/?size=t", expandedUrl});
					}
				}
			}
		} catch (Exception e) {
			// Any cast or parse failure is printed. Fields read before the failure keep their
			// values, and the later ones keep their defaults.
			e.printStackTrace();
		}
	}

	public final String getText() {
		return text;
	}

	public final boolean isFavorited() {
		return favorited;
	}

	public final void setFavorited(final boolean favorited) {
		this.favorited = favorited;
	}

	public final Date getCreatedAt() {
		return createdAt;
	}

	public final User getUser() {
		return user;
	}

	public final Status getRetweetedStatus() {
		return retweetedStatus;
	}

	public final long getId() {
		return id;
	}

	public final long getInReplyToStatusId() {
		return inReplyToStatusId;
	}

	public final List getThumbnails() {
		return thumbnails;
	}

	@Override
	public final boolean equals(final Object another) {
		if (another instanceof Status) {
			if (((Status)another).id == id) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	@Override
	public final int hashCode() {
		// Folds the 64-bit id into 32 bits the same way Long.hashCode does, which matches equals
		// comparing only the id.
		return (int)(id ^ (id >>> 32));
	}
}
