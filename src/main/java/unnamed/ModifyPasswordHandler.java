/*
 * Changes the account password on the server and, on success, locally. handleData stores the
 * caller's Bundle under key 110 and submits a ModifyPasswordRequest built from "account",
 * "ecpnumber" and "newPasswd". The reply with code 37 reads the Bundle back, writes the new
 * password to the user table, loads it into LoginState and clears the static credentials. Result
 * 185 carries "ok" and "code" in either case and also serves as the not-connected notice.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import logic.extenal.android.bean.User;

public final class ModifyPasswordHandler
extends ServiceListener {

	final UserDao userDao;

	public ModifyPasswordHandler(KernelService service) {
		super(service);
		userDao = new UserDao(service);
	}

	@Override
	public final void handleData(Object data) {
		if (LoginState.hasUpdate) {
			if (data instanceof Bundle) {
				/** 密码修改 */
				AppLog.logError("修改密码START");

				Bundle arguments = (Bundle) data;
				String password = arguments.getString("newPasswd");
				String account = arguments.getString("account");
				String ecpNumber = arguments.getString("ecpnumber");

				LoginState.pendingRequests.put(110,
						arguments);

				((KernelService) service).businessCore.submit(
						((KernelService) service).connection,
						((KernelService) service).serviceHandler,
						new ModifyPasswordRequest(account, ecpNumber, password), true, 20,
						((KernelService) service).retryPolicy);
			}
		} else {

			notifyApNotConnected(185, null);
		}

	}

	@Override
	public final boolean handleEvent(AsyncTaskState event, TaskExecutor listener) {
		boolean handled = true;
		switch (event.getRetryCount()) {
		case 37:
			ModifyPasswordRequest rosterEvent = (ModifyPasswordRequest) event;
			Bundle arguments = (Bundle) LoginState.pendingRequests
					.get(110);
			if (rosterEvent.success) {
				String account = arguments.getString("account");
				String password = arguments.getString("newPasswd");
				boolean updatePassword = userDao.updatePassword(account,
						password);
				AppLog.logError("数据库修改密码成功否" + updatePassword);
				/** 本地修改一下登录信息 */
				User user = new User();
				user.password = password;
				LoginState.loadFromUser(user);
				// Clearing the static credentials lets the next prepareAutoLogin reload the saved
				// user, which now holds the new password.
				LoginHandler.clearCredentials();
			}

			arguments.putBoolean("ok", rosterEvent.success);
			arguments.putString("code", rosterEvent.errorCode);
			((KernelService) service).sendResult(185,
					arguments);

			break;
		default:
			handled = false;
			break;
		}
		return handled;
	}

	@Override
	public final void register() {
		((KernelService) service).eventBus
				.putResponse(37, this);
	}

	@Override
	public final boolean handleFailure(AsyncTaskState event, TaskExecutor listener) {
		return false;
	}

}
