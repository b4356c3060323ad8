/*
 * Starts deletion of a group chat's history. onData checks the userid and groupID in the Bundle
 * and queues a DeleteGroupHistoryTask. A DeleteGroupHistoryResult is forwarded to
 * MainFrontActivity's handler as message 324, with arg1 1 and del_group_history. A payload that is
 * not a Bundle gets the same message at once, with the flag false.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.MainFrontActivity;

/** 群聊历史删除线程 */
public final class GroupHistoryAction extends ListenerTask {
	public GroupHistoryAction(final MainFrontActivity activity) {
		super(activity);
	}

	@Override
	public final boolean handleFailure(final AsyncTaskState event, final TaskExecutor executor) {
		return false;
	}

	// 取到DeleteGroupHistoryResult后给前台页面发消息
	@Override
	public final boolean handleEvent(final AsyncTaskState event, final TaskExecutor executor) {
		final boolean result;
		switch (event.getRetryCount()) {
		case DeleteGroupHistoryResult.COMMAND_ID:
			final DeleteGroupHistoryResult dghr = (DeleteGroupHistoryResult) event;
			final Bundle data2 = new Bundle();
			data2.putBoolean("del_group_history", dghr.deleteHistory);
			final Message message = new Message();
			message.setData(data2);
			message.what = 324;
			message.arg1 = 1;
			((MainFrontActivity) kernel).getHandler().sendMessage(message);
			break;
		default:
			break;
		}
		// Returns false even after forwarding a result, so this listener never reports an event as
		// claimed.
		result = false;
		return result;
	}

	@Override
	public final void onData(final Object payload) {// 消息中的对象
		if (payload instanceof Bundle) {
			final String userID = ((Bundle) payload).getString("userid");
			final String groupID = ((Bundle) payload).getString("groupID");
			// A Bundle with a missing or empty id is dropped without any reply, unlike a payload
			// that is not a Bundle.
			if (StringUtils.isEmpty(userID) || StringUtils.isEmpty(groupID)) {
				return;
			}
			final DeleteGroupHistoryTask gtask = new DeleteGroupHistoryTask(this, kernel, userID, groupID);// 创建删除聊天记录任务
			((MainFrontActivity) kernel).taskExecutor.enqueue(gtask, true, itemId);// 放到队列中去执行任务
		} else {// 删除群会话失败(未执行这个删除)
			final Bundle data = new Bundle();
			data.putBoolean("del_group_history", false);
			final Message message = new Message();
			message.setData(data);
			message.what = 324;
			message.arg1 = 1;
			((MainFrontActivity) kernel).getHandler().sendMessage(message);
		}
	}

	@Override
	public final void registerHandlers() {
	}
}
