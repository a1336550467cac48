/*
 * Parses the response's first line as a JSON array, hands its items read-only to the search
 * column's panels, and reports that the search finished.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.util.Collections;

public final class SearchLoadCallback implements JsonValue {
	private SearchColumn column;

	public SearchLoadCallback(final SearchColumn column) {
		this.column = column;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void read(final BufferedReader r) throws IOException {
		this.column.updateTweets(Collections.unmodifiableList(((JsonArray)new JsonParser().parse(r.readLine())).items));
		this.column.window.setStatus(Messages.searchDoneMessage);
	}
}
