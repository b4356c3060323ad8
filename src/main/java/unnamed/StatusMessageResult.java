/*
 * An empty result that signals StatusMessageAction. getRetryCount returns 131073, which is the
 * same value as TYPE_CODE.
 */
package unnamed;

final class StatusMessageResult extends TaskResult {
	final StatusMessageAction owner;

	StatusMessageResult(StatusMessageAction owner) {
		this.owner = owner;
	}

	@Override
	public final int getRetryCount() {
		return 131073;
	}

	public static final int TYPE_CODE = 131073;
}
