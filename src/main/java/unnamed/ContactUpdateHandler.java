package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

/**
 * Downloads roster group info for an etag; replies go out under request code 101.
 */
public final class ContactUpdateHandler extends ServiceListener {
	public ContactUpdateHandler(KernelService paramKernelService) {
		super(paramKernelService);
	}

	@Override
	public final void handleData(Object paramObject) {
		if ((LoginState.hasUpdate) && ((paramObject instanceof Bundle))) {
			Bundle localBundle1 = (Bundle) paramObject;
			localBundle1.getString("account");
			String str2 = localBundle1.getString("etag");
			Bundle localBundle2 = localBundle1;
			LoginState.pendingRequests.put(101, localBundle2);
			ContactUpdateRequest localDownloadRosterGroupInfo = new ContactUpdateRequest(
					str2);
			((KernelService) this.service).scheduleDelayedTask(
					localDownloadRosterGroupInfo, 0);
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
		case 132: {
			ContactUpdateRequest localDownloadRosterGroupInfo = (ContactUpdateRequest) paramAsyncTaskState;
			Bundle localBundle = (Bundle) LoginState.pendingRequests.get(101);
			boolean bool2 = localDownloadRosterGroupInfo.success;
			localBundle.putBoolean("ok", bool2);
			String str1 = localDownloadRosterGroupInfo.errorCode;
			localBundle.putString("code", str1);
			// A failure is sent straight back with ok false and the code. A success waits for the
			// group sync, whose result comes as event 65593.
			if (localDownloadRosterGroupInfo.success) {
				RosterGroupSyncTask2 localRosterGroupSyncTask2 = new RosterGroupSyncTask2(
						(KernelService) this.service, localBundle,
						localDownloadRosterGroupInfo);
				((KernelService) this.service).taskExecutor.submitAt(localRosterGroupSyncTask2,
						this.itemId);
			}
			else {
				((KernelService) this.service).sendResult(101, localBundle);
			}
			break;
		}
		case 65593: {
			Bundle localBundle2 = ((RosterGroupSyncResult) paramAsyncTaskState).data;
			((KernelService) this.service).sendResult(101, localBundle2);
			break;
		}
		}
		return bool;
	}

	/**
	 * paramInt is not read.
	 */
	public final void scheduleContactUpdate(Object paramObject, int paramInt) {
		if ((LoginState.hasUpdate) && ((paramObject instanceof Bundle))) {
			Bundle localBundle1 = (Bundle) paramObject;
			localBundle1.getString("account");
			String str2 = localBundle1.getString("etag");
			Bundle localBundle2 = localBundle1;
			LoginState.pendingRequests.put(101, localBundle2);
			ContactUpdateRequest localDownloadRosterGroupInfo = new ContactUpdateRequest(
					str2);
			((KernelService) this.service).scheduleDelayedTask(
					localDownloadRosterGroupInfo, 1);
		}
	}

	@Override
	public final void register() {
		((KernelService) this.service).eventBus.putResponse(132, this);
	}

	@Override
	public final boolean handleFailure(AsyncTaskState paramAsyncTaskState,
			TaskExecutor paramITaskExecutor) {
		return false;
	}
}
