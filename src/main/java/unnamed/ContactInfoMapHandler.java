package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.util.HashMap;

/**
 * Sends a contact update built from the "contactInfoMap" HashMap. No reply is sent.
 */
public final class ContactInfoMapHandler extends ServiceListener {
	public ContactInfoMapHandler(KernelService paramKernelService) {
		super(paramKernelService);
	}

	@Override
	public final void handleData(Object paramObject) {
		if ((LoginState.hasUpdate) && ((paramObject instanceof Bundle))) {
			Bundle localBundle = (Bundle) paramObject;
			// A missing key gives null, which is passed on unchanged; a value of another type
			// throws ClassCastException.
			HashMap<String, String> localHashMap = (HashMap) localBundle
					.getSerializable("contactInfoMap");
			EbaContactUpdateRequest localContactUpdateRequest = new EbaContactUpdateRequest(
					localHashMap);
			((KernelService) this.service).businessCore.submit(
					((KernelService) this.service).connection,
					((KernelService) this.service).serviceHandler,
					localContactUpdateRequest);
		}
	}

	@Override
	public final boolean handleEvent(AsyncTaskState paramAsyncTaskState,TaskExecutor paramITaskExecutor) {
		// The first 111 event unregisters this handler, so register must run again before another
		// completion is seen.
		if (paramAsyncTaskState.getRetryCount()==111) {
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
	public final boolean handleFailure(AsyncTaskState paramAsyncTaskState,
			TaskExecutor paramITaskExecutor) {
		return false;
	}
}
