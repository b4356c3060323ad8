/*
 * Listener for code 142 that forwards a Bundle's "id" string list to businessCore as an
 * ImReadRequest; the 142 reply is only acknowledged.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.util.ArrayList;

public final class FriendListAction extends ServiceListener
{

	public FriendListAction(KernelService service)
	{
		super(service);
	}
	
	/**
	 * 注册事件
	 */
	@Override
	public void register() {
		((KernelService) this.service).eventBus.putResponse(142, this);
	}

	@Override
	public void handleData(Object data) {
		// Nothing is submitted while LoginState.hasUpdate is false; the call is dropped without
		// any reply to the caller.
		if(!LoginState.hasUpdate){
			return;
		}
		if (data!=null && data instanceof Bundle) {
			Bundle bundle = (Bundle) data;
			// Android's Bundle returns null when "id" is absent, and that null is passed to
			// ImReadRequest as it is.
			ArrayList<String> id = bundle.getStringArrayList("id");
			((KernelService) this.service).businessCore.submit(((KernelService) this.service).connection,((KernelService) this.service).serviceHandler,new ImReadRequest(id));
		}
	}

	@Override
	public boolean handleEvent(AsyncTaskState request, TaskExecutor connector) {
		switch (request.getRetryCount()) {
		case 142:
			return true;
		}
		return false;
	}

	@Override
	public boolean handleFailure(AsyncTaskState response, TaskExecutor connector) {
		return false;
	}
}
