/*
 * Marks the end of SmsSyncRequest's deletions; it carries nothing beyond code 131181 and its
 * owner.
 */
package unnamed;

/**
 * 消息同步
 * @see SmsSyncRequest
 *
 */
public final class SmsSyncResult extends TaskResult {
	public static final int TASK_CODE = CODE_131181;
	final SmsSyncRequest owner;

	public SmsSyncResult(final SmsSyncRequest owner) {
		this.owner = owner;
	}

	@Override
	public final int getRetryCount() {
		return TASK_CODE;
	}
	@Override
	public final void refreshContent() {
		super.refreshContent();
	}
}
