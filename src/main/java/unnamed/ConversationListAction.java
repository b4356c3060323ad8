package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.BaseBusinessActivity;

/**
 * Loads a page of the conversation list (ConversationListRequest) for the host. The rows go to
 * LoginState.groupList, which ConversationPage shows on message 12, and circleList, the same list
 * under the name MessageSelectPage reads.
 */
public final class ConversationListAction extends ListenerTask {

	public ConversationListAction(ActivityContext activity) {
		super(activity);
	}

	/**
	 * data: a Bundle with account, size (offset), page_size and need_split.
	 */
	@Override
	public void onData(Object data) {
		if (data instanceof Bundle) {
			kernel.taskExecutor.enqueue(new ConversationListRequest(kernel, (Bundle) data), false, itemId);
		}
	}

	@Override
	public void registerHandlers() {
	}

	@Override
	public boolean handleEvent(AsyncTaskState event, TaskExecutor executor) {
		if (event.getRetryCount() != ConversationListResult.TASK_CODE) {
			return false;
		}
		ConversationListResult result = (ConversationListResult) event;
		LoginState.groupList = LoginState.circleList = result.histories != null ? result.histories : new java.util.ArrayList();
		if (kernel instanceof BaseBusinessActivity) {
			((BaseBusinessActivity) kernel).getHandler().sendEmptyMessage(12);
		}
		return true;
	}

	@Override
	public boolean handleFailure(AsyncTaskState event, TaskExecutor executor) {
		if (event.getRetryCount() != ConversationListResult.TASK_CODE) {
			return false;
		}
		AppLog.logError("ConversationListRequest failed: " + event.getException());
		return true;
	}
}
