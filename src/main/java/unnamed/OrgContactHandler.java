package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

/**
 * Fetches one contact by org and contact ID. No pending bundle is stored and no reply is sent.
 */
public final class OrgContactHandler extends ServiceListener {
	public OrgContactHandler(KernelService paramKernelService) {
		super(paramKernelService);
	}

	@Override
	public final void handleData(Object paramObject) {
		if ((LoginState.hasUpdate) && ((paramObject instanceof Bundle))) {
			Bundle localBundle = (Bundle) paramObject;
			String str1 = localBundle.getString("orgID");
			String str2 = localBundle.getString("contactID");
			ContactGetRequest localContactGetRequest = new ContactGetRequest(str1, str2);
			((KernelService) this.service).businessCore.submit(
					((KernelService) this.service).connection,
					((KernelService) this.service).serviceHandler,
					localContactGetRequest);
		}
	}

	@Override
	public final boolean handleEvent(AsyncTaskState paramAsyncTaskState, TaskExecutor paramITaskExecutor) {
		// The first 110 event unregisters this handler, so register must run again before another
		// completion is seen.
		if (paramAsyncTaskState.getRetryCount()==110) {
			unregister();
			return true;
		}

			return false;
	}

	@Override
	public final void register() {
		((KernelService) this.service).eventBus.putResponse(110, this);
	}

	@Override
	public final boolean handleFailure(AsyncTaskState paramAsyncTaskState,
			TaskExecutor paramITaskExecutor) {
		return false;
	}

}
