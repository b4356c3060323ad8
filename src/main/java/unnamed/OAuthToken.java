package unnamed;

/**
 * A token of a share platform's sign-in: the request or access token with its secret, the
 * refresh token, and when it was issued and for how long (ms) it holds.
 */
public class OAuthToken {
	public String token;
	public String secret;
	public String key;
	public String name;
	public String refreshToken;
	public long startTime;
	public long expiresIn;

	public OAuthToken(String token, String refreshToken, long startTime, long expiresIn) {
		this.token = token;
		this.refreshToken = refreshToken;
		this.startTime = startTime;
		this.expiresIn = expiresIn;
	}
}
