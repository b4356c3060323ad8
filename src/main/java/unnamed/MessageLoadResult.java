/*
 * Result of MessageLoadTask: loaded is true when the message store holds a record for the
 * requested account and message ID.
 */
package unnamed;

public final class MessageLoadResult extends TaskResult {
	final MessageLoadTask task;
	public static final int TASK_ID = 0x00020009;
	public boolean loaded;

	public MessageLoadResult(MessageLoadTask task) {
		this.task = task;
	}

	@Override
	public final int getRetryCount() {
		return TASK_ID;
	}

	@Override
	public final void refreshContent() {
		super.refreshContent();
	}

}
