/*
 * Marks a finished logout with code 0x00020001 (131073) and keeps the handler that started it.
 */
package unnamed;

final class LogoutResult extends TaskResult {
	
	public static final int MSG_TYPE = 0x00020001;

	final LogoutHandler owner;

	LogoutResult(LogoutHandler owner) {
		this.owner = owner;
	}

	@Override
	public final int getRetryCount() {
		return LogoutResult.MSG_TYPE;
	}
}
