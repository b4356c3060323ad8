package unnamed;

/**
 * Stand-in for the share platforms' sign-in addresses (their OAuth services are not rebuilt here):
 * there is no Tencent sign-in page, so the bind screen loads nothing and the account stays unbound.
 */
public final class ShareHelper {
	public static String tencentAuthorizeUrl() {
		return null;
	}
}
