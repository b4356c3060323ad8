/*
 * Listener for code 80: a Bundle's "groupId" is sent as a GroupSubscribeRequest, and a reply with
 * code 80 calls unregister() before being reported handled.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

/**
 * 
 * <b>群组信息同步事件</b>
 * 
 */
public final class GroupDetailAction extends ServiceListener
{

	public GroupDetailAction(KernelService service)
	{
		super(service);
	}
	
	/**
	 * 注册事件
	 */
	@Override
	public void register() {
		((KernelService) this.service).eventBus.putResponse(80, this);
	}

	@Override
	public void handleData(Object data) {
		if(!LoginState.hasUpdate){
			return;
		}

		// No separate null check is needed, because instanceof is false for null, so null data is
		// ignored.
		if (data instanceof Bundle) {
			Bundle bundle = (Bundle) data;
			String id = bundle.getString("groupId");
			((KernelService) this.service).businessCore.submit(((KernelService) this.service).connection, ((KernelService) this.service).serviceHandler, new GroupSubscribeRequest(id));
		}
	}

	@Override
	public boolean handleEvent(AsyncTaskState request, TaskExecutor connector) {
		switch (request.getRetryCount()) {
		case 80:
			// Unlike the listeners that only acknowledge their reply, this one calls unregister()
			// when the reply arrives.
			unregister();
			return true;
		}
		return false;
	}

	@Override
	public boolean handleFailure(AsyncTaskState response, TaskExecutor connector) {
		return false;
	}
}
