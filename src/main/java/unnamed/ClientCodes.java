/*
 * Constants: a client version string and four four-digit code strings.
 */
package unnamed;

public final class ClientCodes {

	public static final String CLIENT_VERSION = "2.2";

	public static final String CODE_0000 = "0000";
	public static final String CODE_0001 = "0001";
	public static final String CODE_0002 = "0002";
	public static final String CODE_0006 = "0006";
}
