/*
 * Reads one line of JSON from the response and hands the parsed array's items, read-only, to the
 * column's panels. It then shows the column's loaded status; the cast assumes the top-level value
 * is an array.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.util.Collections;

final class ColumnLoadCallback implements JsonValue {
	private TweetColumn column;

	ColumnLoadCallback(final TweetColumn col) {
		this.column = col;
	}

	@Override
	public final void read(final BufferedReader r) throws IOException {
		//生JSONを送る
		this.column.updateTweets(Collections.unmodifiableList(((JsonArray)new JsonParser().parse(r.readLine())).items));
		this.column.owner.setStatus(this.column.loadedStatus);
	}
}
