package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

/**
 * Downloads the group list for an etag and syncs it; replies go out under request code 99.
 */
public final class ContactSyncHandler extends ServiceListener {
	public ContactSyncHandler(KernelService paramKernelService) {
		super(paramKernelService);
	}

	@Override
	public final void handleData(Object paramObject) {
		if ((LoginState.hasUpdate) && ((paramObject instanceof Bundle))) {
			Bundle localBundle1 = (Bundle) paramObject;
			localBundle1.getString("account");
			String str2 = localBundle1.getString("etag");
			Bundle localBundle2 = localBundle1;
			LoginState.pendingRequests.put(99, localBundle2);
			ContactSyncRequest localDownloadGroupList = new ContactSyncRequest(
					str2);
			((KernelService) this.service).businessCore.submit(
					((KernelService) this.service).connection,
					((KernelService) this.service).serviceHandler,
					localDownloadGroupList);
		}
	}

	@Override
	public final boolean handleEvent(AsyncTaskState paramAsyncTaskState,
			TaskExecutor paramITaskExecutor) {
		// Only unknown codes return false; 130 and 65592 both count as handled.
		switch (paramAsyncTaskState.getRetryCount()) {
		default:
			return false;
		case 130: {
			ContactSyncRequest localDownloadGroupList = (ContactSyncRequest) paramAsyncTaskState;
			Bundle localBundle1 = (Bundle) LoginState.pendingRequests.get(99);
			boolean bool = localDownloadGroupList.success;
			localBundle1.putBoolean("ok", bool);
			String str1 = localDownloadGroupList.errorCode;
			localBundle1.putString("code", str1);
			// The sync task runs whether or not the download succeeded; the ok and code fields
			// tell it which.
			GroupEtagSyncTask localGroupEtagSyncTask = new GroupEtagSyncTask(
					(KernelService) this.service, localBundle1, localDownloadGroupList);
			((KernelService) this.service).taskExecutor.submitAt(localGroupEtagSyncTask,
					this.itemId);
			return true;
		}
		// Falls through to the final return true.
		case 65592:
			Bundle localBundle2 = ((GroupEtagSyncResult) paramAsyncTaskState).data;
			((KernelService) this.service).sendResult(99, localBundle2);
		}
		return true;
	}

	/**
	 * Same as handleData but delayed by paramInt seconds, e.g. 2 gives 2000 ms. A later call
	 * replaces the bundle under 99.
	 */
	public final void scheduleContactSync(Object paramObject, int paramInt) {
		if ((LoginState.hasUpdate) && ((paramObject instanceof Bundle))) {
			Bundle localBundle1 = (Bundle) paramObject;
			localBundle1.getString("account");
			String str2 = localBundle1.getString("etag");
			Bundle localBundle2 = localBundle1;
			LoginState.pendingRequests.put(99, localBundle2);
			ContactSyncRequest localDownloadGroupList = new ContactSyncRequest(
					str2);
			long l = paramInt * 1000L;
			((KernelService) this.service).businessCore.submit(
					((KernelService) this.service).connection,
					((KernelService) this.service).serviceHandler,
					localDownloadGroupList, l);
		}
	}

	@Override
	public final void register() {
		((KernelService) this.service).eventBus.putResponse(130, this);
		((KernelService) this.service).eventBus.putResponse(65592, this);
	}

	@Override
	public final boolean handleFailure(AsyncTaskState paramAsyncTaskState,
			TaskExecutor paramITaskExecutor) {
		return false;
	}
}
