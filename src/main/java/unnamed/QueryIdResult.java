/*
 * Carries the looked-up contact id; its default of 0 means nothing is attached to the message.
 */
package unnamed;

final class QueryIdResult extends TaskResult {
	public static final int TYPE = 131135;
	int id;

	public final int getRetryCount() {
		return TYPE;
	}

	public final void refreshContent() {
		super.refreshContent();
	}
}
