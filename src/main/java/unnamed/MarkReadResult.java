/*
 * Carries the read-marking flags from MarkReadTask with its owning action; getRetryCount returns
 * TYPE_ID.
 */
package unnamed;

final class MarkReadResult extends TaskResult {
	public static final int TYPE_ID = 131088;

	final MarkReadAction owner;
	boolean smsReadOk;
	boolean historyReadOk;

	boolean sessionReadOk;

	MarkReadResult(MarkReadAction action) {
		super();
		owner = action;
	}

	@Override
	public final int getRetryCount() {

		return TYPE_ID;
	}
}
