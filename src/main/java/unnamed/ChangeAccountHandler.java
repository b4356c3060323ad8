/*
 * Switches account by wiping the static login credentials, storing "true" under
 * SyncKey.ISCHANGELOGIN, resetting LoginState and setting hasSession. It then either asks the
 * server to log out or ends the process whose pid the caller passed. A LogoutRequest is scheduled
 * only when a connection exists but is not ready and hasNotice is set. Its reply with code 102 is
 * sent as result 273 and followed by command 8 on the connection. A failure also posts command 8
 * and kills LoginHandler.pid.
 */
package unnamed;

import android.os.Bundle;
import android.os.Process;

import com.quavivex.android.ecp.KernelService;

/**
 * 注销用户
 */
public final class ChangeAccountHandler extends ServiceListener {
	private CommonInfoStore commonInfoStore;

	public ChangeAccountHandler(KernelService service) {
		super(service);
		commonInfoStore = new CommonInfoStore(service);
	}

	@Override
	public final void handleData(Object data) {
		// 清除登录标识
		LoginHandler.clearCredentials();
		// Storing "true" stops prepareAutoLogin in LoginHandler from restoring the saved user,
		// because that method only does so when this value reads "false".
		commonInfoStore.setValue(SyncKey.ISCHANGELOGIN, null, "true");
		LoginState.clearAll();
		LoginState.hasSession = true;

		if (data instanceof Bundle) {
			Bundle arguments = (Bundle) data;

			int reloginCount = arguments.getInt("type");
			LoginHandler.restartMain = arguments.getBoolean("changeAccoutnRestartMain");
			LoginHandler.pid = arguments.getInt("pid", -1);
			if (((KernelService) service).connection != null
					&& !((KernelService) service).connection.ready.get()) {
				if (LoginState.hasNotice) {
					LogoutRequest request = new LogoutRequest(reloginCount);
					((KernelService) service).scheduleDelayedTask(request, 0);
					LoginHandler.pid = arguments.getInt("pid", -1);
				} else {
					Process.killProcess(LoginHandler.pid);
				}
			} else {
				if (LoginHandler.restartMain) {
					LoginHandler.startLogin(null,
							(KernelService) service);
				}
				Process.killProcess(LoginHandler.pid);
			}
		}
	}

	@Override
	public final boolean handleEvent(AsyncTaskState event, TaskExecutor listener) {
		boolean handled = true;
		switch (event.getRetryCount()) {
		case 102:
			LogoutRequest request = (LogoutRequest) event;

			Bundle responseArguments = new Bundle();
			responseArguments.putBoolean("ok", request.success);
			((KernelService) service).sendResult(273,
					responseArguments);

			((KernelService) service).businessCore.postCommand(
					((KernelService) service).connection,
					8, false, 0L);
			break;
		default:
			handled = false;
			break;
		}
		return handled;
	}

	@Override
	public final void register() {
		((KernelService) service).eventBus.putResponse(
				102, this);
	}

	@Override
	public final boolean handleFailure(AsyncTaskState event, TaskExecutor listener) {
		((KernelService) service).businessCore.postCommand(
				((KernelService) service).connection,
				8, false, 0L);
		Process.killProcess(LoginHandler.pid);
		return false;
	}

}
