/*
 * Holds one page of messages for a look-up key, the senders collected while loading it, and that
 * key, all filled by ConversationPageTask.
 */
package unnamed;

import java.util.ArrayList;

/**
 * 会话列表
 * @see ConversationPageTask
 * 
 */
public final class ConversationPageResult extends TaskResult {
	public static final int TASK_CODE = CODE_131179;
	public ArrayList messages;
	public ArrayList senders;
	public String lookUpKey;
	final ConversationPageTask owner;

	public ConversationPageResult(final ConversationPageTask owner) {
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
