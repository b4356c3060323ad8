/*
 * Sends an OrgDeleteRequest built from the orgIDs string array in an incoming Bundle. The handler
 * unregisters itself once the response with code 115 arrives. Nothing is cached or reported.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class OrgIdsHandler extends ServiceListener {

	public OrgIdsHandler(KernelService b) {
		super(b);
	}

	@Override
	public void handleData(Object data) {
		if(!LoginState.hasUpdate)return;
		if(!(data instanceof Bundle))return;
		
		Bundle b = (Bundle)data;
		// A missing key gives a null array, and it is passed on unchanged.
		String[] id = b.getStringArray("orgIDs");
		
		OrgDeleteRequest task = new OrgDeleteRequest(id);
		((KernelService) service).businessCore.submit(
				((KernelService) service).connection,
				((KernelService) service).serviceHandler, task);
	}

	@Override
	public boolean handleEvent(AsyncTaskState event, TaskExecutor sender) {
		boolean isDispatched = false;
		switch(event.getRetryCount()){
		case 115:
			isDispatched = true;
			// The handler is removed after one response, so register must be called again before
			// the next delete if its reply is to be received.
			unregister();
			break;
		}
		return isDispatched;
	}

	@Override
	public boolean handleFailure(AsyncTaskState event, TaskExecutor sender) {
		return false;
	}

	@Override
	public void register() {
		((KernelService) service).eventBus.putResponse(115, this);
	}

}
