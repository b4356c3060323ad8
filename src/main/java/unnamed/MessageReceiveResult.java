/*
 * Holds the id and name returned when MessageHistoryRequest saves a message, plus that message's
 * fileName, under code 131084.
 */
package unnamed;

/**
 * 接收离线消息
 * @see MessageHistoryRequest
 * 
 */
public final class MessageReceiveResult extends TaskResult {
	public static final int TASK_CODE = CODE_131084;
	public int id;
	public String name;
	public String fileName;
	final MessageHistoryRequest owner;

	public MessageReceiveResult(final MessageHistoryRequest owner) {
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
