/**
 * Signs a POST to the access-token endpoint carrying percent-encoded x_auth mode, username and
 * password. Its fixed AccessTokenResponseHandler stores the returned token and secret after a 200
 * reply, and the overridden setHandler keeps that handler from being replaced.
 */
public final class XAuthAccessTokenRequest extends OAuthRequest {

	public String accessToken;
	public String accessTokenSecret;

	@SuppressWarnings("unchecked")
	public XAuthAccessTokenRequest(String username, String password) {
		super("POST", "https://api.twitter.com/oauth/access_token", new HttpParams());
		params.put("x_auth_mode", AccessTokenResponseHandler.percentEncode("client_auth"));
		params.put("x_auth_password", AccessTokenResponseHandler.percentEncode(password));
		params.put("x_auth_username", AccessTokenResponseHandler.percentEncode(username));
		handler = new AccessTokenResponseHandler(this);
	}

	@Override
	public final void setHandler(JsonValue handler) {
	}
}
