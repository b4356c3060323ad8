package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

/**
 * Downloads roster info for an etag and syncs it; replies go out under request code 16.
 */
public final class EtagSyncHandler extends ServiceListener {
	public EtagSyncHandler(KernelService paramKernelService) {
		super(paramKernelService);
	}

	/**
	 * paramInt is in seconds: 5 gives a 5000 ms delay before the download runs.
	 */
	private void scheduleEtagSync(Object paramObject, int paramInt) {
		if ((LoginState.hasUpdate) && ((paramObject instanceof Bundle))) {
			Bundle localBundle1 = (Bundle) paramObject;
			String str1 = localBundle1.getString("etag");
			Bundle localBundle2 = localBundle1;
			LoginState.pendingRequests.put(16, localBundle2);
			EtagSyncResponse localDownloadRosterInfo = new EtagSyncResponse(
					StringUtils.normalize(str1));
			long l = paramInt * 1000L;
			((KernelService) this.service).businessCore.submit(
					((KernelService) this.service).connection,
					((KernelService) this.service).serviceHandler,
					localDownloadRosterInfo, l);
		}
	}

	@Override
	public final void handleData(Object paramObject) {
		if ((LoginState.hasUpdate) && ((paramObject instanceof Bundle))) {
			Bundle localBundle1 = (Bundle) paramObject;
			String str1 = localBundle1.getString("etag");
			Bundle localBundle2 = localBundle1;
			LoginState.pendingRequests.put(16, localBundle2);
			EtagSyncResponse localDownloadRosterInfo = new EtagSyncResponse(
					StringUtils.normalize(str1));
			((KernelService) this.service).businessCore.submit(
					((KernelService) this.service).connection,
					((KernelService) this.service).serviceHandler,
					localDownloadRosterInfo);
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
		case 125: {
			EtagSyncResponse localDownloadRosterInfo = (EtagSyncResponse) paramAsyncTaskState;
			Bundle localBundle1= (Bundle) LoginState.pendingRequests.get(16);
			// ok and code are written before the sync task starts, and the task runs on failure
			// too, so it reads the outcome from the bundle.
			boolean bool2 = localDownloadRosterInfo.success;
			localBundle1.putBoolean("ok", bool2);
			String str1 = localDownloadRosterInfo.errorCode;
			localBundle1.putString("code", str1);
			RosterSyncTask3 localRosterSyncTask3 = new RosterSyncTask3(
					(KernelService) this.service, localDownloadRosterInfo, localBundle1);
			((KernelService) this.service).taskExecutor.submitAt(localRosterSyncTask3,
					this.itemId);
			break;
		}
		case 65572: {
			// The reply is the task's bundle, not the one stored under 16.
			Bundle localBundle2 = ((RosterSyncResult3) paramAsyncTaskState).bundle;
			((KernelService) this.service).sendResult(16, localBundle2);
			break;
		}
		}
		return bool;
	}

	@Override
	public final void register() {
		((KernelService) this.service).eventBus.putResponse(125, this);
		((KernelService) this.service).eventBus.putResponse(65572, this);
	}

	@Override
	public final boolean handleFailure(AsyncTaskState paramAsyncTaskState,
			TaskExecutor paramITaskExecutor) {
		return false;
	}
}
