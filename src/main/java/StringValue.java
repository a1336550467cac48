/*
 * Wraps a public String; getType reports STRING, and read and fetch do nothing.
 */
import java.io.BufferedReader;
import java.io.IOException;

public final class StringValue implements JsonValue {

	public String value;

	public StringValue(String value) {
		this.value = value;
	}

	public void read(BufferedReader reader) throws IOException {
	}

	public ValueType getType() {
		return ValueType.STRING;
	}

	/**
	 * Returns the raw text without JSON quotes or escaping, or null if it was built with null.
	 */
	public String toString() {
		return value;
	}

	@Override
	public void fetch() {
	}
}
