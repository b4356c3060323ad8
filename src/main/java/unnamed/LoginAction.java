package unnamed;

import android.os.Bundle;

import logic.extenal.android.bean.User;

/**
 * Queues a LoginTask from a Bundle. It handles no result or failure events itself.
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
			// A missing "cmd_int" reads as 0, which LoginTask runs as a no-op.
			int cmd = b.getInt("cmd_int");
			LoginTask loginTask = new LoginTask(this, account, cmd);
			String passwd = b.getString("passwd");
			// An empty or absent password leaves the task's passwd null.
			if (StringUtils.isNotEmpty(passwd)) {
				loginTask.passwd = passwd;
			}
			kernel.taskExecutor.enqueue(loginTask, true, itemId);
		}

	}

	@Override
	public final boolean handleEvent(AsyncTaskState event, TaskExecutor eventListener) {
		return false;
	}

	@Override
	public final boolean handleFailure(AsyncTaskState event, TaskExecutor eventListener) {
		return false;
	}

	@Override
	public final void registerHandlers() {
	}

}
