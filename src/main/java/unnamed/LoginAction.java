/*
 * Turns a login-related Bundle into a LoginTask and relays the outcome to a BaseBusinessActivity.
 * The Bundle supplies account, the command under cmd_int, and optionally passwd and businesscode;
 * the user for the profile command comes from setUser, so it must be set before that data arrives.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.BaseBusinessActivity;

import logic.extenal.android.bean.User;

/**
 * Queues a LoginTask from a Bundle and hands its result to the screen's handler.
 */
public final class LoginAction extends ListenerTask {// Login Action

	UserDao accountDao;

	User user;

	public LoginAction(ActivityContext activityContext) {
		super(activityContext);
		accountDao = new UserDao(activityContext);
	}

	public final void setUser(User user) {
		this.user = user;
	}

	@Override
	public final void onData(Object data) {
		if (data instanceof Bundle) {
			Bundle b = (Bundle) data;
			String account = b.getString("account");
			// getInt yields 0 when cmd_int is absent, which LoginTask treats as an unknown command
			// and reports with success false.
			int cmd = b.getInt("cmd_int");
			LoginTask loginTask = new LoginTask(this, account, cmd);
			String passwd = b.getString("passwd");
			// An empty or missing password leaves the task's passwd null rather than storing an
			// empty string.
			if (StringUtils.isNotEmpty(passwd)) {
				loginTask.passwd = passwd;
			}
			loginTask.businessCode = b.getString("businesscode");
			kernel.taskExecutor.enqueue(loginTask, true, itemId);
		}

	}

	@Override
	public final boolean handleEvent(AsyncTaskState event, TaskExecutor eventListener) {
		// The result goes to the screen's handler as a message whose what is the command.
		if (event.getRetryCount() != LoginResult.TYPE_ID || !(kernel instanceof BaseBusinessActivity)) {
			// Other result types, or a kernel that is not a BaseBusinessActivity, are not handled
			// here.
			return false;
		}
		LoginResult result = (LoginResult) event;
		Message message = Message.obtain();
		message.what = result.command;
		Bundle bundle = new Bundle();
		bundle.putBoolean("ok", result.success);
		message.setData(bundle);
		((BaseBusinessActivity) kernel).getHandler().sendMessage(message);
		return true;
	}

	@Override
	public final boolean handleFailure(AsyncTaskState event, TaskExecutor eventListener) {
		return false;
	}

	@Override
	public final void registerHandlers() {
	}

}
