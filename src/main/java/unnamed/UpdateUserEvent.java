/*
 * Outcome flag from UpdateUserTask2 under code 131095.
 */
package unnamed;

final class UpdateUserEvent extends TaskResult {

	public static final int TYPE = 131095;
	boolean success;

	@Override
	public int getRetryCount() {
		return 131095;
	}
}
