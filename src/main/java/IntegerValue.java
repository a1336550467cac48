/*
 * Holds a public int leaf; getType reports INTEGER, toString prints it via String.valueOf, and
 * read and fetch do nothing.
 */
import java.io.BufferedReader;
import java.io.IOException;

public final class IntegerValue implements JsonValue {

	public int value;

	public IntegerValue(int i) {
		this.value = i;
	}

	public void read(BufferedReader reader) throws IOException {
	}

	@Override
	public ValueType getType() {
		return ValueType.INTEGER;
	}

	public String toString() {
		return String.valueOf(value);
	}

	@Override
	public void fetch() {
	}
}
