import java.io.BufferedReader;
import java.io.IOException;

/**
 * JSON boolean leaf set from the constructor; read and fetch do nothing.
 */
public final class BooleanValue implements JsonValue {

	public boolean value;

	public BooleanValue(boolean b) {
		this.value = b;
	}

	public void read(BufferedReader reader) throws IOException {
	}

	public ValueType getType() {
		return ValueType.BOOLEAN;
	}

	public String toString() {
		return String.valueOf(value);
	}

	public void fetch() {
	}
}
