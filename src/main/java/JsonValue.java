import java.io.BufferedReader;
import java.io.IOException;

/**
 * A parsed JSON node; getType tells callers which leaf or container it is.
 */
public interface JsonValue {

	public abstract void read(BufferedReader reader) throws IOException;

	public abstract ValueType getType();

	public abstract void finish();
}
