/*
 * Carries an updated flag for MessageReadRequest under code 131087; the request stores the DAO's
 * update outcome in it.
 */
package unnamed;

/**
 * 已读消息
 * @see MessageReadRequest
 */
public final class MessageReadResult extends TaskResult {
	public static final int TASK_CODE = CODE_131087;
	public boolean updated;
	public int status;
	final MessageReadRequest owner;

	public MessageReadResult(final MessageReadRequest owner) {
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
