/*
 * Drives the password request flow. A login without passwd asks the server to start the process. A
 * login with passwd and smscode submits the new password. The bundle is stored in
 * LoginState.pendingRequests under 281 until response 101 arrives. On success with a non-empty new
 * password, the locally stored user's password is updated through UserDao. The result is always
 * returned under 281 with smscode, ok and code.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.quavivex.android.ecp.KernelService;

import logic.extenal.android.bean.User;

public final class PasswordChangeHandler extends ServiceListener {

	private UserDao			passwordStore;

	public PasswordChangeHandler(KernelService o) {
		super(o);
		passwordStore = new UserDao(o);
	}

	@Override
	public void handleData(Object data) {
		if (!LoginState.hasUpdate) {
			((KernelService) service)
					.notifyNetworkChange(ConnectionState.OffLine);
			return;
		}

		if (!(data instanceof Bundle))
			return;
		Bundle b = (Bundle) data;
		String login = b.getString("login");
		String passwd = b.getString("passwd");
		String code = b.getString("smscode");

		LoginState.pendingRequests.put(281, b);

		FindPasswordRequest req = null;
		// The presence of passwd selects the request form. Null sends only the login. A password
		// sends login, password and SMS code.
		if (passwd == null)
			req = new FindPasswordRequest(login);
		else
			req = new FindPasswordRequest(login, passwd, code);
		((KernelService) service).businessCore.submit(((KernelService) service).connection, ((KernelService) service).serviceHandler,
				req);
	}

	@Override
	public boolean handleEvent(AsyncTaskState event, TaskExecutor sender) {
		boolean isDispatched = false;
		switch (event.getRetryCount()) {
		case 101: {
			isDispatched = true;
			FindPasswordRequest task = (FindPasswordRequest) event;
			AppLog.logError("服务器修改密码回来是否成功?" + task.success);
			Bundle bundle = (Bundle) LoginState.pendingRequests.get(281);
			// The local password is written only when the server reported success and the stored
			// request actually carried a new password. A login-only request leaves local data
			// untouched.
			if (task.success && !TextUtils.isEmpty(bundle.getString("passwd"))) {
				User passport = new User();
				//找到操作时传递的新密码
				passport.password = bundle.getString("passwd");
				AppLog.logError("修改密码回来,本地修改是否成功?"
							+ passwordStore.updateUserDetails(
									bundle.getString("login"), passport,
									false));
			}
			// smscode on the returned bundle is replaced by the request's sendPhone value, so the
			// caller receives that value under the old key.
			bundle.putString("smscode", task.sendPhone);
			bundle.putBoolean("ok", task.success);
			bundle.putString("code", task.errorCode);
			((KernelService) service).sendResult(281, bundle);
			break;
		}
		default:
			break;
		}
		return isDispatched;
	}

	@Override
	public boolean handleFailure(AsyncTaskState event, TaskExecutor sender) {
		return false;
	}

	@Override
	public void register() {
		((KernelService) service).eventBus.putResponse(101, this);
	}

}
