/*
 * Loads a user by id for ContactSelectActivity. onData ignores a null or empty id and otherwise
 * queues a SearchUserTask. When the result has a user, it replaces the user in CurrentUserHolder,
 * and a non-empty permission string is parsed with TimeWindowUtil.parseRanges into
 * LoginState.memberList. Message what 292 is sent to the activity even when no user was found.
 */
package unnamed;

import android.os.Message;
import android.text.TextUtils;

import com.quavivex.android.ecp.ContactSelectActivity;

public final class SearchUserAction extends ListenerTask {//查找好友获取用户信息

	UserDao userRepo;

	public SearchUserAction(ContactSelectActivity activityContext) {
		super(activityContext);
		userRepo = new UserDao(activityContext);
	}

	@Override
	public final void onData(Object data) {
		String id = (String) data;
		if(!TextUtils.isEmpty(id)){
			((ContactSelectActivity) kernel).taskExecutor.enqueue(new SearchUserTask(this, id),
					true, itemId);
		}

	}

	@Override
	public final boolean handleEvent(AsyncTaskState event, TaskExecutor eventListener) {
		switch (event.getRetryCount()) {
		case SearchUserResult.TYPE_ID:
			Message msg = new Message();
			msg.what = 292;

			SearchUserResult ret = (SearchUserResult) event;
			if (ret.user != null) {
				CurrentUserHolder.getInstance().user = ret.user;
			}
			if(ret.user != null && ! TextUtils.isEmpty(ret.user.permission)){
				LoginState.memberList = TimeWindowUtil.parseRanges(ret.user.permission);
			}
			((ContactSelectActivity) kernel).getHandler().sendMessage(msg);
			return true;
		}
		return false;
	}

	@Override
	public final boolean handleFailure(AsyncTaskState event, TaskExecutor eventListener) {
		switch (event.getRetryCount()) {
		// Failures are matched on the task's id, not the result's TYPE_ID, and are logged and
		// claimed without a message.
		case SearchUserTask.TASK_ID:
			AppLog.logTrace("QueryUserAction Exception!!!");
			return true;
		}
		return false;
	}

	@Override
	public final void registerHandlers() {
	}

}
