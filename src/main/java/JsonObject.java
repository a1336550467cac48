/*
 * JSON object node whose get looks a member up by key in its JsonMembers map and whose toString
 * renders the members as JSON text.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.util.Map;
import java.util.Set;

public final class JsonObject implements JsonValue {

	JsonMembers entries = new JsonMembers();

	public final JsonValue get(String key) {
		return (JsonValue) entries.get(key);
	}

	@Override
	public final void read(BufferedReader reader) throws IOException {
	}

	@Override
	public final ValueType getType() {
		return ValueType.OBJECT;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public final String toString() {
		// The early return is needed because the trailing-comma trim below would otherwise cut off
		// the opening brace.
		if (entries.isEmpty()) {
			return "{}";
		}
		StringBuffer buffer = new StringBuffer();
		buffer.append("{");
		for (Map.Entry entry : (Set<Map.Entry>) entries.entrySet()) {
			Object value = entry.getValue();
			// Only java.lang.String values get quotes; other values use their own toString, so
			// entries a to "x" and b to 1 render as {"a":"x","b":1}.
			if (value instanceof String) {
				buffer.append("\"").append(entry.getKey()).append("\":")
						.append("\"").append(value).append("\",");
			} else {
				buffer.append("\"").append(entry.getKey()).append("\":")
						.append(value).append(",");
			}
		}
		buffer.setLength(buffer.length() - 1);
		buffer.append("}");
		return buffer.toString();
	}

	@Override
	public final void fetch() {
	}
}
