package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.util.ArrayList;

/**
 * Downloads simple roster info for a list of accounts. Replies use request code 19, the same slot
 * and result code as RosterRefreshHandler, so whichever handler stores last owns the pending
 * bundle.
 */
public final class PublicInfoHandler extends ServiceListener {
	public PublicInfoHandler(KernelService paramKernelService) {
		super(paramKernelService);
	}

	/**
	 * Uses the current time in milliseconds as the request's first argument instead of an etag,
	 * and files the bundle under 353.
	 */
	private void sendPublicInfoRequest(Object paramObject) {
		if ((LoginState.hasUpdate) && ((paramObject instanceof Bundle))) {
			Bundle localBundle = (Bundle) paramObject;
			localBundle.getString("account");
			ArrayList<String> localArrayList = localBundle.getStringArrayList("account_array");
			String str = String.valueOf(System.currentTimeMillis());
			Bundle localBundle2=localBundle;
			LoginState.pendingRequests.put(353, localBundle2);
			PublicInfoRequest localDownloadRosterInfoSimple = new PublicInfoRequest(str, localArrayList);
			localDownloadRosterInfoSimple.rosterId = "get_sys_publicinfos";
			localDownloadRosterInfoSimple = new PublicInfoRequest(str, localArrayList);
			((KernelService) this.service).businessCore.submit(
					((KernelService) this.service).connection,
					((KernelService) this.service).serviceHandler,
					localDownloadRosterInfoSimple);
		}
	}

	@Override
	public final void handleData(Object paramObject) {
		if ((LoginState.hasUpdate) && ((paramObject instanceof Bundle))) {
			Bundle localBundle = (Bundle) paramObject;
			localBundle.getString("account");
			String str = localBundle.getString("etag");
			ArrayList<String> localArrayList = localBundle.getStringArrayList("account_array");
			Bundle localBundle2=localBundle;
			LoginState.pendingRequests.put(19, localBundle2);
			PublicInfoRequest localDownloadRosterInfoSimple = new PublicInfoRequest(str, localArrayList);
			((KernelService) this.service).businessCore.submit(
					((KernelService) this.service).connection,
					((KernelService) this.service).serviceHandler,
					localDownloadRosterInfoSimple);
		}
	}

	@Override
	public final boolean handleEvent(AsyncTaskState paramAsyncTaskState,
			TaskExecutor paramITaskExecutor) {
		boolean bool = true;
		switch (paramAsyncTaskState.getRetryCount()) {
		default:
			bool = false;
			return bool;
		case 131: {
			PublicInfoRequest localDownloadRosterInfoSimple = (PublicInfoRequest) paramAsyncTaskState;
			Bundle localBundle1 = (Bundle) LoginState.pendingRequests.get(19);
			boolean bool2 = localDownloadRosterInfoSimple.success;
			localBundle1.putBoolean("ok", bool2);
			String localObject3 = localDownloadRosterInfoSimple.errorCode;
			localBundle1.putString("code", localObject3);
			// The sync task gets a fresh bundle with only account and etag; the ok and code
			// written above stay on the pending bundle.
			Bundle localBundle2 = new Bundle();
			String str1 = localBundle1.getString("account");
			localBundle2.putString("account", str1);
			String str2 = localBundle1.getString("etag");
			localBundle2.putString("etag", str2);
			RosterInfoDownloadTask localRosterInfoDownloadTask = new RosterInfoDownloadTask(
					(KernelService) this.service, localBundle2, localDownloadRosterInfoSimple);
			((KernelService) this.service).taskExecutor.submitAt(localRosterInfoDownloadTask,
					this.itemId);
			return true;
		}
		case 65620: {
			Bundle localBundle = ((RosterInfoDownloadResult) paramAsyncTaskState).data;
			((KernelService) this.service).sendResult(19, localBundle);
			AppLog.logDebug("ROSTER", "-----------------通知更新好友----------------------");
			// Same finishing step as RosterRefreshHandler but without the contact refresh. Only
			// the "finish" batch passes canLogin -1 to the login controller.
			if (localBundle.getBoolean("finish", false)) {
				AppLog.logDebug("ROSTER", "-----------------通知更新好友-@@@---------------------");
				
				AppLog.logFatal("========= 翼友添加完后刷新常用联系人权值");
				Bundle loginInfo = new Bundle();
				loginInfo.putInt("canLogin", -1);
				((KernelService)this.service).loginController.handleData(loginInfo);
			}
			break;
		}
		}
		return bool;
	}

	@Override
	public final void register() {
		((KernelService) this.service).eventBus.putResponse(131, this);
	}

	@Override
	public final boolean handleFailure(AsyncTaskState paramAsyncTaskState,
			TaskExecutor paramITaskExecutor) {
		return false;
	}
}
