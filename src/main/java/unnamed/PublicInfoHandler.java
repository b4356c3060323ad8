/*
 * Fetches public info for a list of accounts. handleData stores the bundle under key 19 and
 * submits a PublicInfoRequest built from the bundle's "etag" and "account_array". The private
 * sendPublicInfoRequest instead stores under 353 and uses the current time in place of the etag.
 * Event 131 writes "ok" and "code" into the bundle under 19 and queues a RosterInfoDownloadTask
 * with a new bundle holding only "account" and "etag". Case 65620 sends the download result as 19
 * and, once the result is marked "finish", calls the login controller with "canLogin" set.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.util.ArrayList;

public final class PublicInfoHandler extends ServiceListener {
	public PublicInfoHandler(KernelService kernelService) {
		super(kernelService);
	}

	private void sendPublicInfoRequest(Object data) {
		if ((LoginState.hasUpdate) && ((data instanceof Bundle))) {
			Bundle request = (Bundle) data;
			request.getString("account");
			ArrayList<String> accounts = request.getStringArrayList("account_array");
			// Milliseconds since the epoch as a decimal string, so a clock reading of 1000 ms
			// gives "1000".
			String timestamp = String.valueOf(System.currentTimeMillis());
			Bundle pending=request;
			LoginState.pendingRequests.put(353, pending);
			PublicInfoRequest infoRequest = new PublicInfoRequest(timestamp, accounts);
			infoRequest.rosterId = "get_sys_publicinfos";
			infoRequest = new PublicInfoRequest(timestamp, accounts);
			((KernelService) this.service).businessCore.submit(
					((KernelService) this.service).connection,
					((KernelService) this.service).serviceHandler,
					infoRequest);
		}
	}

	@Override
	public final void handleData(Object data) {
		if ((LoginState.hasUpdate) && ((data instanceof Bundle))) {
			Bundle request = (Bundle) data;
			request.getString("account");
			String etag = request.getString("etag");
			ArrayList<String> accounts = request.getStringArrayList("account_array");
			Bundle pending=request;
			// Key 19 is also written by RosterRefreshHandler, so the two flows share one
			// pendingRequests slot and the later call wins.
			LoginState.pendingRequests.put(19, pending);
			PublicInfoRequest infoRequest = new PublicInfoRequest(etag, accounts);
			((KernelService) this.service).businessCore.submit(
					((KernelService) this.service).connection,
					((KernelService) this.service).serviceHandler,
					infoRequest);
		}
	}

	@Override
	public final boolean handleEvent(AsyncTaskState state,
			TaskExecutor executor) {
		boolean handled = true;
		switch (state.getRetryCount()) {
		default:
			handled = false;
			return handled;
		case 131: {
			PublicInfoRequest infoRequest = (PublicInfoRequest) state;
			// Reads key 19, the slot handleData fills. A request made through
			// sendPublicInfoRequest is stored under 353 and is not looked up here.
			Bundle pending = (Bundle) LoginState.pendingRequests.get(19);
			boolean ok = infoRequest.success;
			pending.putBoolean("ok", ok);
			String code = infoRequest.errorCode;
			pending.putString("code", code);
			// The download task gets a fresh bundle holding only account and etag. The stored
			// bundle with "ok" and "code" is not sent from this branch.
			Bundle syncArgs = new Bundle();
			String account = pending.getString("account");
			syncArgs.putString("account", account);
			String etag = pending.getString("etag");
			syncArgs.putString("etag", etag);
			RosterInfoDownloadTask downloadTask = new RosterInfoDownloadTask(
					(KernelService) this.service, syncArgs, infoRequest);
			((KernelService) this.service).taskExecutor.submitAt(downloadTask,
					this.itemId);
			return true;
		}
		case 65620: {
			Bundle result = ((RosterInfoDownloadResult) state).data;
			((KernelService) this.service).sendResult(19, result);
			AppLog.logDebug("ROSTER", "-----------------通知更新好友----------------------");
			// A missing "finish" key counts as false, so only a result that sets it to true
			// triggers the login-controller call.
			if (result.getBoolean("finish", false)) {
				AppLog.logDebug("ROSTER", "-----------------通知更新好友-@@@---------------------");
				
				AppLog.logFatal("========= 翼友添加完后刷新常用联系人权值");
				Bundle loginInfo = new Bundle();
				loginInfo.putInt("canLogin", -1);
				((KernelService)this.service).loginController.handleData(loginInfo);
			}
			break;
		}
		}
		return handled;
	}

	@Override
	public final void register() {
		((KernelService) this.service).eventBus.putResponse(131, this);
	}

	@Override
	public final boolean handleFailure(AsyncTaskState state,
			TaskExecutor executor) {
		return false;
	}
}
