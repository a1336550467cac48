/**
 * Each value is rebuilt per call by adding 0, 1, 2 in turn by position, e.g. aaa yields abc; loop
 * bounds must equal the string lengths.
 */
public final class OAuthKeys {

	/**
	 * Builds the consumer key by shifting each character of an encoded string.
	 * 
	 * @return consumerKey
	 */
	public static final String consumerKey() {
		StringBuilder sb = new StringBuilder();
		String str = "OMcAY_mXrYCHgTVNEu0vu";
		for (int i = 0; i < 21; i++) {
			sb.append((char) (str.charAt(i) + i % 3));
		}
		return sb.toString();
	}

	/**
	 * Builds the consumer secret by shifting each character of an encoded string.
	 * 
	 * @return consumerSecret
	 */
	public static final String consumerSecret() {
		StringBuilder sb = new StringBuilder();
		String str = "Co0AkKDOl0/0qrdPSGwM`xyB5sxn1HdQ1SoAEC4DQO";
		for (int i = 0; i < 42; i++) {
			sb.append((char) (str.charAt(i) + i % 3));
		}
		return sb.toString();
	}

	public static final String[] languages = { "ja", "en" };
}
