/*
 * Holds whether a group's chat history was deleted, reported to GroupHistoryAction under
 * COMMAND_ID; its constructor is private.
 */
package unnamed;

// 清除群聊天会话历史
public final class DeleteGroupHistoryResult extends TaskResult {
	public static final int COMMAND_ID = 131156;
	final GroupHistoryAction owner;
	public boolean deleteHistory = false;

	private DeleteGroupHistoryResult(final GroupHistoryAction owner, final boolean b) {
		this.owner = owner;
		deleteHistory = b;
	}

	@Override
	public final int getRetryCount() {
		return COMMAND_ID;
	}
}
