/*
 * Holds the receiver name found by ReceiverQueryTask, or null when no contact matched.
 * refreshContent clears the name before the base refresh runs.
 */
package unnamed;

/**
 * 接收人信息查询结果
 * 
 */
public final class ReceiverQueryResult extends TaskResult {

	final ReceiverQueryTask task;
	public String receiverName;

	public ReceiverQueryResult(ReceiverQueryTask task) {
		this.task = task;
	}

	@Override
	public final int getRetryCount() {
		return TASK_ID;
	}

	public static final int TASK_ID = 0x00020050;

	@Override
	public final void refreshContent() {
		receiverName = null;
		super.refreshContent();
	}

}
