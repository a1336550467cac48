/**
 * An access token and its secret, as the login returns them and ts_auth.dat stores them.
 */
public final class Credentials {

	public String token;
	public String tokenSecret;

	public Credentials(String token, String tokenSecret) {
		this.token = token;
		this.tokenSecret = tokenSecret;
	}

	/**
	 * Reads an id, which the parser gives as an IntegerValue when it fits an int, else as a
	 * LongValue.
	 */
	public static long toLong(JsonValue value) {
		if (value instanceof IntegerValue) {
			return ((IntegerValue) value).value;
		}
		return ((LongValue) value).value;
	}
}
