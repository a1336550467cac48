/*
 * Holds a double fixed at construction; getType reports DOUBLE, toString prints it via
 * String.valueOf, and read and fetch do nothing.
 */
import java.io.BufferedReader;
import java.io.IOException;

public final class DoubleValue implements JsonValue {

	private double value;

	public DoubleValue(double d) {
		this.value = d;
	}

	public void read(BufferedReader reader) throws IOException {
	}

	@Override
	public ValueType getType() {
		return ValueType.DOUBLE;
	}

	public String toString() {
		return String.valueOf(value);
	}

	@Override
	public void fetch() {
	}
}
