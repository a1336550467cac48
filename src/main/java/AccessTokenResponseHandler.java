/*
 * Parses the form-encoded reply of an access-token request and copies the oauth_token and
 * oauth_token_secret values into the owning XAuthAccessTokenRequest. It also supplies the
 * percent-encoder that the request classes apply to parameters, URLs and signatures.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public final class AccessTokenResponseHandler implements JsonValue {

	private XAuthAccessTokenRequest request;

	AccessTokenResponseHandler(XAuthAccessTokenRequest parent) {
		this.request = parent;
	}

	@Override
	public final void read(BufferedReader reader) throws IOException {
		// Only the first line is read, and keys other than the two token names are ignored.
		String[] values = reader.readLine().split("&");
		for (int i = 0; i < values.length; ++i) {
			String[] kv = values[i].split("=");
			if (kv[0].equals("oauth_token")) {
				request.accessToken = kv[1];
			} else if (kv[0].equals("oauth_token_secret")) {
				request.accessTokenSecret = kv[1];
			}
		}
	}

	public AccessTokenResponseHandler() {
	}

	@Override
	public ValueType getType() {
		return null;
	}

	@Override
	public void fetch() {
	}

	public static String percentEncode(String plain) {
		try {
			byte[] bytes = plain.getBytes("UTF-8");
			String unreserved = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-_.~";

			StringBuilder escaped = new StringBuilder();
			for (byte b : bytes) {
				char c = (char) b;
				if (unreserved.indexOf(c) >= 0) {
					escaped.append(c);
				} else {
					// Each UTF-8 byte outside the unreserved set becomes %XX, and masking with
					// 0xFF keeps negative bytes positive, so é gives %C3%A9.
					escaped.append(String.format("%%%02X", b & 0xFF));
				}
			}

			return escaped.toString();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return null;
	}
}
