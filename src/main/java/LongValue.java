/*
 * Holds a package-visible long leaf; getType reports LONG, toString prints it via String.valueOf,
 * and read and fetch do nothing.
 */
import java.io.BufferedReader;
import java.io.IOException;

public final class LongValue implements JsonValue {

	long value;

	public LongValue(long l) {
		this.value = l;
	}

	public void read(BufferedReader reader) throws IOException {
	}

	@Override
	public ValueType getType() {
		return ValueType.LONG;
	}

	public String toString() {
		return String.valueOf(value);
	}

	@Override
	public void fetch() {
	}
}
