/*
 * Holds whether the session settings update succeeded, plus the action that queued it;
 * getRetryCount returns TYPE_ID.
 */
package unnamed;

final class ChangeSessionUserResult extends TaskResult {
	public static final int TYPE_ID = 131089;

	boolean success;

	final ChangeSessionUserAction owner;

	ChangeSessionUserResult(ChangeSessionUserAction action) {
		super();
		owner = action;
	}

	@Override
	public final int getRetryCount() {

		return TYPE_ID;
	}
}
