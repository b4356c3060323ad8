/*
 * Sends an OrgUpdateRequest built from the organizationInfos Parcelable array in an incoming
 * Bundle. The handler removes itself from the event bus after the reply with code 114. No state is
 * kept, and no result is sent back.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import logic.extenal.android.bean.OrganizationInfo;

public final class OrganizationInfosUpdateHandler extends ServiceListener {

	public OrganizationInfosUpdateHandler(KernelService b) {
		super(b);
	}

	@Override
	public void handleData(Object data) {
		if(!LoginState.hasUpdate)return;
		if(!(data instanceof Bundle))return;
		
		Bundle b = (Bundle)data;
		// The runtime array type must be OrganizationInfo[], or this cast throws
		// ClassCastException.
		OrganizationInfo[] info = (OrganizationInfo[])b.getParcelableArray("organizationInfos");
		
		OrgUpdateRequest task = new OrgUpdateRequest(info);
		((KernelService) service).businessCore.submit(
				((KernelService) service).connection,
				((KernelService) service).serviceHandler, task);
	}

	@Override
	public boolean handleEvent(AsyncTaskState event, TaskExecutor sender) {
		boolean isDispatched = false;
		switch(event.getRetryCount()){
		case 114:
			isDispatched = true;
			// Later replies reach this handler only if register is called again.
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
		((KernelService) service).eventBus.putResponse(114, this);
	}

}
