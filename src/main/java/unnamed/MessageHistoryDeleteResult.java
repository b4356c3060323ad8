/*
 * Carries a delete outcome and the operation type under event code 131082; refreshContent resets
 * success to false but leaves code as it was.
 */
package unnamed;

/**
 * <p>标题：消息删除结果任务</p>
 * <p>描述：用于封装消息记录删除任务的结果</p>
 * 
 */
final class MessageHistoryDeleteResult extends TaskResult {
	
	//消息删除结果
	boolean success;

	//消息删除操作类型
	int code;
	/**
	 * 事件码
	 * 
	 * @see AsyncTaskState#getRetryCount()
	 */
	public static final int CODE = 131082;

	
	@Override
	public final int getRetryCount() {
		return CODE;
	}

	
	@Override
	public final void refreshContent() {
		success = false;
		
		super.refreshContent();
	}
}
