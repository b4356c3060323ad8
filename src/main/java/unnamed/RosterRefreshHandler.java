/*
 * Downloads the roster and retries on server errors. handleData sets LoginState.enableCache,
 * stores the bundle under key 19 and submits a FriendRefreshRequest; scheduleRefresh does the same
 * with a 3000 ms delay. On event 12 a successful download queues a RosterSyncTask with an
 * account-only bundle. A failure writes "ok" and "code" into the stored bundle and sends it as
 * result 19, first scheduling a delayed retry when the normalised error code is "500". Case 65537
 * forwards the sync result as 19 and, when it is finished, refreshes contacts and calls the login
 * controller.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class RosterRefreshHandler extends ServiceListener {
	public RosterRefreshHandler(KernelService kernelService) {
		super(kernelService);
	}

	/**
	 * delaySeconds is not read; every retry waits a fixed 3000 ms.
	 */
	private void scheduleRefresh(Object data, int delaySeconds) {
		if ((LoginState.hasUpdate)&& ((data instanceof Bundle))) {
			Bundle localBundle1 = (Bundle) data;
			// Set before the request is stored and submitted, and never reset in this class.
			LoginState.enableCache = true;
			Bundle localBundle2 = localBundle1;
			LoginState.pendingRequests.put(19, localBundle2);
			FriendRefreshRequest localDownloadRoster = new FriendRefreshRequest();
			((KernelService) this.service).businessCore.submit(
					((KernelService) this.service).connection,
					((KernelService) this.service).serviceHandler,
					localDownloadRoster, 3000L);
		}
	}

	@Override
	public final void handleData(Object data) {
		if ((LoginState.hasUpdate) && ((data instanceof Bundle))) {
			Bundle localBundle1 = (Bundle) data;
			LoginState.enableCache = true;
			Bundle localBundle2 = localBundle1;
			LoginState.pendingRequests.put(19, localBundle2);
			FriendRefreshRequest localDownloadRoster = new FriendRefreshRequest();
			((KernelService) this.service).businessCore.submit(
					((KernelService) this.service).connection,
					((KernelService) this.service).serviceHandler,
					localDownloadRoster);
		}
	}

	@Override
	public final boolean handleEvent(AsyncTaskState state,
			TaskExecutor executor) {
		boolean bool = true;
		switch (state.getRetryCount()) {
		default:
			bool = false;
			return bool;
		case 12: {
			FriendRefreshRequest localDownloadRoster = (FriendRefreshRequest) state;
			Bundle localBundle1 = (Bundle) LoginState.pendingRequests.get(19);
			boolean bool2 = true;
			Bundle localBundle2 = null;
			String str2 = null;
			if (localDownloadRoster.success) {
				localBundle2 = new Bundle();
				String str1 = localBundle1.getString("account");
				localBundle2.putString("account", str1);
				RosterSyncTask localRosterSyncTask = new RosterSyncTask(
						(KernelService) this.service, localBundle2,
						localDownloadRoster);
				((KernelService) this.service).taskExecutor.submitAt(localRosterSyncTask, this.itemId);
				// Leaves the switch at once, so on success the stored bundle is not sent here;
				// case 65537 sends the sync result later.
				break;
			}
			else {
				str2 = StringUtils.normalize(localDownloadRoster.errorCode);
				String str3 = "500";
				// Only an exact "500" after normalize schedules a retry. Any other code, such as
				// "404", is just reported below.
				bool2 = str2.equals(str3);
				if (bool2) {
					// server error: retry the roster download after a delay
					localBundle2 = new Bundle();
					String str1 = localBundle1.getString("account");
					localBundle2.putString("account", str1);
					// scheduleRefresh stores this new account-only bundle under 19 before the
					// reply below is sent. The retry's event 12 therefore works on it, while this
					// failure is still reported with the older bundle held in localBundle1.
					scheduleRefresh(localBundle2, 3);
				}
			}
			// Reached only on failure, for a retried 500 as well as any other error, so "ok" is
			// always false here.
			bool2 = localDownloadRoster.success;
			localBundle1.putBoolean("ok", bool2);
			String str4 = localDownloadRoster.errorCode;
			localBundle1.putString("code", str4);
			((KernelService) this.service).sendResult(19, localBundle1);
			break;
		}
		case 65537: {
			Bundle localBundle = ((RosterSyncResult) state).data;
			((KernelService) this.service).sendResult(19, localBundle);
			AppLog.logDebug("ROSTER", "-----------------通知更新好友----------------------");
			// A missing "finish" key counts as false. Only a finished sync triggers the
			// contactRefresher call with null and then the login-controller call.
			if (localBundle.getBoolean("finish", false)) {
				((KernelService) this.service).contactRefresher.handleData(null);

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
		((KernelService) this.service).eventBus.putResponse(12, this);
	}

	@Override
	public final boolean handleFailure(AsyncTaskState state,
			TaskExecutor executor) {
		return false;
	}
}
