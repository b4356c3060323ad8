/*
 * Carries whether DeleteContactTask's delete succeeded, tagged with COMMAND_ID.
 */
package unnamed;

final class DeleteContactResult extends TaskResult {
	public static final int COMMAND_ID = 131096;
	boolean success;

	@Override
	public final int getRetryCount() {
		return COMMAND_ID;
	}

}
