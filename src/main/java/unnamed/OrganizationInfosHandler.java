/*
 * Sends an OrgInsertRequest built from the organizationInfos Parcelable array in an incoming
 * Bundle. It handles the single reply with code 113 by unregistering itself, without storing or
 * reporting anything.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import logic.extenal.android.bean.OrganizationInfo;

public final class OrganizationInfosHandler extends ServiceListener {

	public OrganizationInfosHandler(KernelService b) {
		super(b);
	}

	@Override
	public void handleData(Object data) {
		if(!LoginState.hasUpdate)return;
		if(!(data instanceof Bundle))return;
		
		Bundle b = (Bundle)data;
		// The cast needs the stored array to be an OrganizationInfo[] at runtime. An array of a
		// different type throws ClassCastException.
		OrganizationInfo[] info = (OrganizationInfo[])b.getParcelableArray("organizationInfos");
		
		OrgInsertRequest task = new OrgInsertRequest(info);
		((KernelService) service).businessCore.submit(
				((KernelService) service).connection,
				((KernelService) service).serviceHandler, task);
	}

	@Override
	public boolean handleEvent(AsyncTaskState event, TaskExecutor sender) {
		boolean isDispatched = false;
		switch(event.getRetryCount()){
		case 113:
			isDispatched = true;
			// After one response the handler is no longer registered.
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
		((KernelService) service).eventBus.putResponse(113, this);
	}

}
