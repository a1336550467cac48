/*
 * Common contract for JSON nodes; every method defaults to doing nothing or returning null.
 */
import java.io.BufferedReader;
import java.io.IOException;

public interface JsonValue {

	public default void read(BufferedReader reader) throws IOException {
	}

	public default ValueType getType() {
		return null;
	}

	public default void fetch() {
	}
}
