/*
 * Carries the ChatMode settings read by MessageCountRequest, under the same 131182 code.
 */
package unnamed;

/**
 * 消息数量设置
 * @see MessageCountRequest
 */
public final class MessageCountResult extends TaskResult {
	public static final int TASK_CODE = CODE_131182;
	/**
	 * Set from SystemSettingsDao.getSystemSettings in the request's execute.
	 */
	public ChatMode settings;
	final MessageCountRequest owner;

	public MessageCountResult(final MessageCountRequest owner) {
		this.owner = owner;
	}

	@Override
	public final int getRetryCount() {
		return TASK_CODE;
	}
	@Override
	public final void refreshContent(){
		super.refreshContent();
	}
}
