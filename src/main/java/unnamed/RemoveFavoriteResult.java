/*
 * Success flag of RemoveFavoriteTask; getRetryCount returns TYPE_ID.
 */
package unnamed;

final class RemoveFavoriteResult extends TaskResult {
	public static final int TYPE_ID = 131097;

	boolean success;

	@Override
	public final int getRetryCount() {
		return TYPE_ID;
	}
}
