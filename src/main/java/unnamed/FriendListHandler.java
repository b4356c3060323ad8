package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

/**
 * Downloads the address list for an etag and syncs it into the roster; replies go out under
 * request code 15.
 */
public final class FriendListHandler extends ServiceListener {
	public FriendListHandler(KernelService paramKernelService) {
		super(paramKernelService);
	}

	/**
	 * paramInt is in seconds: 3 gives a 3000 ms delay.
	 */
	private void scheduleFriendList(Object paramObject, int paramInt) {
		if ((LoginState.hasUpdate) && ((paramObject instanceof Bundle))) {
			Bundle localBundle1 = (Bundle) paramObject;
			String str1 = localBundle1.getString("etag");
			Bundle localBundle2 = localBundle1;
			LoginState.pendingRequests.put(15, localBundle2);
			FriendListRequest localDownloadAddressList = new FriendListRequest(
					StringUtils.normalize(str1));
			long l = paramInt * 1000L;
			((KernelService) this.service).businessCore.submit(
					((KernelService) this.service).connection,
					((KernelService) this.service).serviceHandler,
					localDownloadAddressList, l);
		}
	}

	@Override
	public final void handleData(Object paramObject) {
		if ((LoginState.hasUpdate) && ((paramObject instanceof Bundle))) {
			Bundle localBundle1 = (Bundle) paramObject;
			String str1 = localBundle1.getString("etag");
			Bundle localBundle2 = localBundle1;
			LoginState.pendingRequests.put(15, localBundle2);
			FriendListRequest localDownloadAddressList = new FriendListRequest(
					StringUtils.normalize(str1));
			((KernelService) this.service).businessCore.submit(
					((KernelService) this.service).connection,
					((KernelService) this.service).serviceHandler,
					localDownloadAddressList);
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
		case 13: {
			FriendListRequest localDownloadAddressList = (FriendListRequest) paramAsyncTaskState;
			Bundle localBundle1 = (Bundle) LoginState.pendingRequests.get(15);
			// ok and code are set before the sync task starts, and the task runs on failure too.
			// The handler itself is passed in as well.
			boolean bool2 = localDownloadAddressList.success;
			localBundle1.putBoolean("ok", bool2);
			String localObject1 = localDownloadAddressList.errorCode;
			localBundle1.putString("code", localObject1);
			FriendRosterSyncTask friendRosterSyncTask = new FriendRosterSyncTask(
					(KernelService) this.service, this,
					localDownloadAddressList, localBundle1);
			((KernelService) this.service).taskExecutor.submitAt(friendRosterSyncTask, this.itemId);
			break;
		}
		case 65571: {
			// The reply is the callback's bundle, not the one stored under 15.
			Bundle localBundle2 = ((RosterSyncCallback) paramAsyncTaskState).bundle;
			((KernelService) this.service).sendResult(15, localBundle2);
			break;
		}
		}
		return bool;
	}

	@Override
	public final void register() {
		((KernelService) this.service).eventBus.putResponse(13, this);
	}

	@Override
	public final boolean handleFailure(AsyncTaskState paramAsyncTaskState,
			TaskExecutor paramITaskExecutor) {
		return false;
	}
}
