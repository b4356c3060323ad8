/*
 * Carries whether a call record was inserted back to CallRecordAction, matched by TYPE_CODE
 * 131100.
 */
package unnamed;

final class CallRecordResult extends TaskResult {

	final CallRecordAction owner;
	boolean inserted;

	CallRecordResult(CallRecordAction owner) {
		this.owner = owner;
	}

	@Override
	public int getRetryCount() {
		return TYPE_CODE;
	}

	public static final int TYPE_CODE = 131100;

}
