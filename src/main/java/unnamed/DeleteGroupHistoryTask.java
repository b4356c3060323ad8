/*
 * Queued by GroupHistoryAction with the user and group ids of a conversation. It is built with
 * CANCEL_COMMAND_ID, the negative of DeleteGroupHistoryResult.COMMAND_ID, and is marked wakeable
 * when resumed.
 */
package unnamed;

import android.content.Context;

/**
 * 删除群会话
 */
public final class DeleteGroupHistoryTask extends Task {
	public static final int CANCEL_COMMAND_ID = -131156;// 取消命令Id
	private Context context;
	private String groupId, userId;
	final GroupHistoryAction action;

	public DeleteGroupHistoryTask(final GroupHistoryAction action, final Context context, final String userId, final String groupId) {
		super(CANCEL_COMMAND_ID);
		this.action = action;
		this.context = context;
		this.userId = userId;
		this.groupId = groupId;
	}

	@Override
	public final int getRetryCount() {
		return CANCEL_COMMAND_ID;
	}

	@Override
	public final void execute() {

	}

	@Override
	public final void onResume() {
		wakeable = true;
		super.onResume();
	}
}
