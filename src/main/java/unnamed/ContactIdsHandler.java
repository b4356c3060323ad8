package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.util.ArrayList;

/**
 * Fetches contacts by ID for an account and records them. The request is filed under 104, but the
 * reply goes out as 352.
 */
public final class ContactIdsHandler extends ServiceListener {
	public ContactIdsHandler(KernelService paramKernelService) {
		super(paramKernelService);
	}

	@Override
	public final void handleData(Object paramObject) {

		if ((LoginState.hasUpdate) && ((paramObject instanceof Bundle))) {
			Bundle localBundle = (Bundle) paramObject;
			ArrayList<String> localArrayList = localBundle.getStringArrayList("contactIDs");
			String str = localBundle.getString("account");
			ContactsGetRequest localContactsGetRequest = new ContactsGetRequest(str, localArrayList);
			LoginState.pendingRequests.put(104, localBundle);
			((KernelService) this.service).businessCore.submit(
					((KernelService) this.service).connection,
					((KernelService) this.service).serviceHandler,
					localContactsGetRequest);
		}
	}

	@Override
	public final boolean handleEvent(AsyncTaskState paramAsyncTaskState,TaskExecutor paramITaskExecutor) {
		boolean bool = true;
		switch (paramAsyncTaskState.getRetryCount()) {
		default:
			bool = false;
			return bool;
		case 116: { //ContactsGetRequest
			ContactsGetRequest localContactsGetRequest = (ContactsGetRequest) paramAsyncTaskState;
			Bundle pendingRequest = (Bundle) LoginState.pendingRequests.get(104);
			// A failed fetch or a missing pending bundle ends here, returning true with no reply
			// at all.
			if ((!localContactsGetRequest.success) || (pendingRequest == null)) {
				break;
			}
			// The reply bundle is new and carries only ok and the account; the pending bundle is
			// left untouched.
			Bundle localBundle1 = new Bundle();
			boolean bool4=localContactsGetRequest.success;
			localBundle1.putBoolean("ok", bool4);
			String str1 = pendingRequest.getString("account");
			localBundle1.putString("account", str1);
			EnterpriseRecordTask localEnterpriseRecordTask = new EnterpriseRecordTask(
					(KernelService) this.service, localBundle1, localContactsGetRequest);
			((KernelService) this.service).taskExecutor.submitAt(localEnterpriseRecordTask,
					this.itemId);
			break;
		}
		case 65543: {
			EnterpriseRecordCallback localEnterpriseRecordCallback = (EnterpriseRecordCallback) paramAsyncTaskState;
			Bundle localBundle2 = localEnterpriseRecordCallback.resultBundle;
			((KernelService) this.service).sendResult(352, localBundle2);
			break;
		}
		}
		return bool;
	}

	@Override
	public final void register() {
		((KernelService) this.service).eventBus.putResponse(116, this);
		((KernelService) this.service).eventBus.putResponse(65543, this);
	}

	@Override
	public final boolean handleFailure(AsyncTaskState paramAsyncTaskState,
			TaskExecutor paramITaskExecutor) {
		return false;
	}

}
