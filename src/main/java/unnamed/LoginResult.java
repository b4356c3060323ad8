package unnamed;

/**
 * command echoes the request. success stays false for any command other than 285, 257 and 171.
 */
final class LoginResult extends TaskResult {
	public static final int TYPE_ID = 131171;
	boolean success;

	int command;

	@Override
	public final int getRetryCount() {
		return TYPE_ID;
	}
}
