/**
 * Parses one JSON text into JsonValue nodes. A JSON null becomes a null member, so
 * JsonObject.get returns null for it.
 */
public final class JsonParser {

	/**
	 * The whole input and the index of the next unread char; every read method leaves pos just
	 * past what it consumed.
	 */
	private String text;
	private int pos;

	/**
	 * Resets pos so one parser can be reused. After the value only whitespace may remain, so "1 2"
	 * fails with pos 2.
	 */
	public final JsonValue parse(String text) {
		this.text = text;
		this.pos = 0;
		JsonValue value = readValue();
		skipSpace();
		if (pos != text.length()) {
			throw error();
		}
		return value;
	}

	/**
	 * Dispatches on the first non-space char. Anything not matched earlier goes to readNumber,
	 * which throws when no number chars are there, because parsing the empty run fails.
	 */
	private JsonValue readValue() {
		skipSpace();
		if (pos >= text.length()) {
			throw error();
		}
		char c = text.charAt(pos);
		if (c == '{') {
			return readObject();
		} else if (c == '[') {
			return readArray();
		} else if (c == '"') {
			return new StringValue(readString());
		} else if (text.startsWith("true", pos)) {
			pos += 4;
			return new BooleanValue(true);
		} else if (text.startsWith("false", pos)) {
			pos += 5;
			return new BooleanValue(false);
		} else if (text.startsWith("null", pos)) {
			pos += 4;
			// The null is stored as it is by readObject and readArray, so callers get null members
			// and null items.
			return null;
		}
		return readNumber();
	}

	@SuppressWarnings("unchecked")
	private JsonObject readObject() {
		JsonObject object = new JsonObject();
		// Steps over the opening brace that readValue already matched.
		pos++;
		skipSpace();
		if (take('}')) {
			return object;
		}
		do {
			skipSpace();
			if (pos >= text.length() || text.charAt(pos) != '"') {
				throw error();
			}
			String key = readString();
			skipSpace();
			expect(':');
			// readValue skips the space after the colon itself.
			object.entries.put(key, readValue());
			skipSpace();
		} while (take(','));
		expect('}');
		return object;
	}

	@SuppressWarnings("unchecked")
	private JsonArray readArray() {
		JsonArray array = new JsonArray();
		pos++;
		skipSpace();
		if (take(']')) {
			return array;
		}
		do {
			// A trailing comma, as in [1,], reaches readValue at ']', and it fails in readNumber.
			array.items.add(readValue());
			skipSpace();
		} while (take(','));
		expect(']');
		return array;
	}

	private String readString() {
		StringBuilder sb = new StringBuilder();
		pos++;
		while (true) {
			if (pos >= text.length()) {
				throw error();
			}
			char c = text.charAt(pos++);
			if (c == '"') {
				return sb.toString();
			}
			if (c != '\\') {
				sb.append(c);
				continue;
			}
			if (pos >= text.length()) {
				throw error();
			}
			char e = text.charAt(pos++);
			switch (e) {
			case 'b': sb.append('\b'); break;
			case 'f': sb.append('\f'); break;
			case 'n': sb.append('\n'); break;
			case 'r': sb.append('\r'); break;
			case 't': sb.append('\t'); break;
			case 'u':
				if (pos + 4 > text.length()) {
					throw error();
				}
				sb.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
				pos += 4;
				break;
			case '"': case '\\': case '/': sb.append(e); break;
			default: throw error();
			}
		}
	}

	private JsonValue readNumber() {
		int start = pos;
		boolean integral = true;
		// Collects the longest run of number chars without checking their order; the parse below
		// rejects runs such as 1-2.
		while (pos < text.length() && "+-0123456789.eE".indexOf(text.charAt(pos)) >= 0) {
			if (".eE".indexOf(text.charAt(pos)) >= 0) {
				integral = false;
			}
			pos++;
		}
		String number = text.substring(start, pos);
		try {
			if (!integral) {
				return new DoubleValue(Double.parseDouble(number));
			}
			long l = Long.parseLong(number);
			// For example, 12 gives an IntegerValue, 3000000000 a LongValue, and 1.5 or 1e3 a
			// DoubleValue.
			if (l >= Integer.MIN_VALUE && l <= Integer.MAX_VALUE) {
				return new IntegerValue((int) l);
			}
			return new LongValue(l);
		} catch (NumberFormatException e) {
			throw error();
		}
	}

	private void skipSpace() {
		while (pos < text.length() && " \t\r\n".indexOf(text.charAt(pos)) >= 0) {
			pos++;
		}
	}

	private boolean take(char c) {
		if (pos < text.length() && text.charAt(pos) == c) {
			pos++;
			return true;
		}
		return false;
	}

	private void expect(char c) {
		if (!take(c)) {
			throw error();
		}
	}

	/**
	 * Returns rather than throws, so callers write throw error() and the message gives the index
	 * where the check failed.
	 */
	private IllegalArgumentException error() {
		return new IllegalArgumentException("Malformed JSON at " + pos);
	}
}
