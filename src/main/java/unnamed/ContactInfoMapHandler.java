/*
 * Sends a contact update. handleData reads the serializable "contactInfoMap" as a string map,
 * wraps it in an EbaContactUpdateRequest and submits it, storing nothing for a reply. When event
 * 111 arrives, the handler unregisters itself and reports the event handled. It therefore reacts
 * to at most one such event per registration.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.util.HashMap;

public final class ContactInfoMapHandler extends ServiceListener {
	public ContactInfoMapHandler(KernelService kernelService) {
		super(kernelService);
	}

	@Override
	public final void handleData(Object data) {
		if ((LoginState.hasUpdate) && ((data instanceof Bundle))) {
			Bundle request = (Bundle) data;
			// The cast is unchecked, so the map's contents go to the request without any type
			// check.
			HashMap<String, String> contactInfo = (HashMap) request
					.getSerializable("contactInfoMap");
			EbaContactUpdateRequest updateRequest = new EbaContactUpdateRequest(
					contactInfo);
			((KernelService) this.service).businessCore.submit(
					((KernelService) this.service).connection,
					((KernelService) this.service).serviceHandler,
					updateRequest);
		}
	}

	@Override
	public final boolean handleEvent(AsyncTaskState state,TaskExecutor executor) {
		if (state.getRetryCount()==111) {
			unregister();
			return true;
		}
			return false;
	}

	@Override
	public final void register() {
		((KernelService) this.service).eventBus.putResponse(111, this);
	}

	@Override
	public final boolean handleFailure(AsyncTaskState state,
			TaskExecutor executor) {
		return false;
	}
}
