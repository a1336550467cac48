/*
 * Sends one OAuth 1.0 HMAC-SHA1 signed HTTP request and passes a 200 response body to an optional
 * JsonValue handler. execute joins params into the query string, then buildAuthHeader fills the
 * oauth_* fields and calls buildSignature, which reads them, so the header must be built before
 * signing. The status ends up in responseCode, and errors are printed rather than thrown.
 */
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class OAuthRequest {

	private String method;
	private String url;
	/**
	 * Joined as given into both the query string and the signature base, so values must already be
	 * percent-encoded.
	 */
	protected HttpParams params;
	private String token;
	private String tokenSecret;
	private HttpParams oauthParams;
	protected JsonValue handler;

	public int responseCode;

	public OAuthRequest(String method, String url, HttpParams params) {
		this.method = method;
		// The system property twitter.api, when set, replaces the API's address, so the URL that is
		// signed and the one requested both point at that server.
		String api = System.getProperty("twitter.api");
		this.url = api == null ? url : url.replaceFirst("^https?://api\\.twitter\\.com", api);
		this.params = params;
		// With no token set, the signing key is still the consumer secret followed by "&".
		tokenSecret = "";
	}

	public OAuthRequest() {
	}

	public final void setToken(Credentials credentials) {
		token = credentials.token;
		tokenSecret = credentials.tokenSecret;
	}

	public final void execute() {
		HttpURLConnection connection = null;

		try {
			String queries = joinParams(params);
			connection = (HttpURLConnection) new URL(url + (queries.length() > 0 ? "?" + queries : "")).openConnection();
			connection.setRequestMethod(method);
			connection.addRequestProperty("Authorization", buildAuthHeader());
			connection.connect();

			responseCode = connection.getResponseCode();

			// Non-200 replies are only logged, and the handler runs only on 200, so whatever it
			// fills stays unchanged otherwise.
			if (responseCode == HttpURLConnection.HTTP_OK) {
				if (handler != null) {
					handler.read(new BufferedReader(new InputStreamReader(connection.getInputStream())));
				}
			} else {
				System.err.println("Request failed:" + responseCode);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Placed after the catch so the connection is also closed when the request threw.
		if (connection != null) {
			connection.disconnect();
		}
	}

	public void setHandler(JsonValue handler) {
		this.handler = handler;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static String joinParams(HttpParams params) {
		// An empty map yields "", which also keeps execute from appending a bare "?".
		if (params.isEmpty()) {
			return "";
		}

		StringBuffer buffer = new StringBuffer();
		for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
			buffer.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
		}

		buffer.setLength(buffer.length() - 1);

		return buffer.toString();
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private String buildAuthHeader() {
		oauthParams = new HttpParams();

		oauthParams.put("oauth_version", "1.0");
		oauthParams.put("oauth_consumer_key", OAuthKeys.consumerKey());
		oauthParams.put("oauth_nonce", UUID.randomUUID().toString());
		oauthParams.put("oauth_signature_method", "HMAC-SHA1");
		oauthParams.put("oauth_timestamp", Long.toString(System.currentTimeMillis() / 1000));

		if (token != null) {
			oauthParams.put("oauth_token", token);
		}

		// The header takes the form OAuth k="v",...,oauth_signature="...", and the request params
		// are left out of it.
		StringBuffer buffer = new StringBuffer("OAuth ");
		for (Map.Entry entry : (Set<Map.Entry>) oauthParams.entrySet()) {
			buffer.append(entry.getKey()).append("=\"").append(entry.getValue()).append("\",");
		}

		buffer.append("oauth_signature=\"");
		buffer.append(buildSignature());
		buffer.append("\"");

		return buffer.toString();
	}

	@SuppressWarnings("unchecked")
	private String buildSignature() {
		try {
			StringBuffer buffer = new StringBuffer();
			buffer.append(method);
			buffer.append("&");
			buffer.append(AccessTokenResponseHandler.percentEncode(url));
			buffer.append("&");

			// Request params join oauthParams only after the header text is built, so they enter
			// the signature base but not the header.
			oauthParams.putAll(params);

			HttpParams joinedTarget = new HttpParams();
			joinedTarget.putAll(params);
			joinedTarget.putAll(oauthParams);

			// The base string is METHOD&enc(url)&enc(joined params), for example
			// POST&https%3A%2F%2F...&a%3D1.
			buffer.append(AccessTokenResponseHandler.percentEncode(joinParams(joinedTarget)));

			Mac mac = Mac.getInstance("HMACSHA1");
			mac.init(new SecretKeySpec((OAuthKeys.consumerSecret() + "&" + tokenSecret).getBytes(), "HMACSHA1"));

			// The HMAC digest is Base64-encoded and then percent-encoded, so + / = reach the
			// header as %2B %2F %3D.
			return AccessTokenResponseHandler.percentEncode(base64Encode(mac.doFinal(buffer.toString().getBytes())));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	// Encodes bytes as standard Base64 with '=' padding.
	private static String base64Encode(byte[] source) {
		int i = 0;

		byte[] output = new byte[7 + (source.length << 3)];
		int j = 0;
		for (int index = 0; index < source.length; ++index) {
			for (int bit = 7, code = source[index]; bit >= 0; --bit) {
				output[j + bit] = (byte) (code & 1);
				code >>>= 1;
			}

			j += 8;
		}

		// Pads the bit count to a multiple of six: one byte gives 8 bits, padded to 12.
		while (j % 6 != 0) {
			output[j++] = 0;
		}

		StringBuilder returned = new StringBuilder();
		String base64Alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

		int temp = 0;
		while (i < j) {
			// Each six bits index the alphabet; byte 0x4D gives 010011=19 'T' and 010000=16 'Q',
			// and padding then makes TQ==.
			temp = output[i] << 5 | output[i + 1] << 4 | output[i + 2] << 3 | output[i + 3] << 2 | output[i + 4] << 1 | output[i + 5];
			returned.append(base64Alphabet.charAt(temp));
			i += 6;
		}

		while (returned.length() % 4 != 0) {
			returned.append('=');
		}

		return returned.toString();
	}
}
