/*
 * Carries the conversation histories loaded by ConversationListRequest, under the same 131102 code
 * as that request.
 */
package unnamed;

import java.util.ArrayList;

/**
 * 会话列表
 * @see ConversationListRequest
 * 
 */
public final class ConversationListResult extends TaskResult {
	public static final int TASK_CODE = CODE_131102;
	public ArrayList histories;
	final ConversationListRequest owner;

	public ConversationListResult(final ConversationListRequest owner) {
		this.owner = owner;
	}

	@Override
	public final int getRetryCount() {
		return TASK_CODE;
	}
	
	@Override
	public final void refreshContent() {
		// Drops the list reference before the base release.
		histories = null;
		super.refreshContent();
	}
}
