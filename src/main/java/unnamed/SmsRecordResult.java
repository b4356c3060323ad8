/*
 * Result type bound to the SmsRecordTask that created it; it reports id 65557.
 */
package unnamed;

public final class SmsRecordResult extends TaskResult2 {
	public static final int TASK_ID = 65557;

	final SmsRecordTask owner;

	private SmsRecordResult(SmsRecordTask owner) {
		this.owner = owner;

	}

	@Override
	public final int getRetryCount() {
		return TASK_ID;
	}

}
