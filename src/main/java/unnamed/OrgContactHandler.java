/*
 * Looks up one contact. handleData builds a ContactGetRequest from the bundle's "orgID" and
 * "contactID" and submits it without storing the bundle. The first event 110 unregisters the
 * handler and is reported handled, and any other id returns false.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class OrgContactHandler extends ServiceListener {
	public OrgContactHandler(KernelService kernelService) {
		super(kernelService);
	}

	@Override
	public final void handleData(Object data) {
		if ((LoginState.hasUpdate) && ((data instanceof Bundle))) {
			Bundle localBundle = (Bundle) data;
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
	public final boolean handleEvent(AsyncTaskState state, TaskExecutor executor) {
		// After this unregister, the handler must be registered again before it sees another 110.
		if (state.getRetryCount()==110) {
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
	public final boolean handleFailure(AsyncTaskState state,
			TaskExecutor executor) {
		return false;
	}

}
