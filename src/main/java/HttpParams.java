import java.util.TreeMap;

/**
 * Request parameters, kept sorted by name: OAuth 1.0 signs them in that order, and OAuthRequest
 * walks entrySet to build the signed string.
 */
public final class HttpParams extends TreeMap {
}
