/*
 * Result type paired with SmsDeleteRequest; its constructor is private, so only code inside this
 * class can create one.
 */
package unnamed;

/**
 * 短信
 * @see SmsDeleteRequest
 * 
 */
public final class SmsDeleteResult extends TaskResult {
	public static final int TASK_CODE = CODE_131141;
	final SmsDeleteRequest owner;

	private SmsDeleteResult(final SmsDeleteRequest owner) {
		this.owner = owner;
	}

	@Override
	public final int getRetryCount() {
		return TASK_CODE;
	}
}
