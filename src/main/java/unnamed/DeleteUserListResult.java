/*
 * Carries the delete outcome under event code 131076, which answers task code -131076.
 */
package unnamed;

final class DeleteUserListResult extends TaskResult {
  public static final int CODE=131076;
  boolean success;
	@Override
	public final int getRetryCount() {
		return CODE;
	}


}
