/*
 * Listener for code 91 that submits a SyncRequest when handed any Bundle, and calls unregister()
 * once the 91 reply arrives.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class SyncRequestAction extends ServiceListener
{

	public SyncRequestAction(KernelService service)
	{
		super(service);
	}
	
	/**
	 * 注册事件
	 */
	@Override
	public void register() {
		((KernelService) this.service).eventBus.putResponse(91, this);
	}

	@Override
	public void handleData(Object data) {
		if(!LoginState.hasUpdate){
			return;
		}

		// The Bundle's contents are never read; it only gates the submit, so null or non-Bundle
		// data sends nothing.
		if (data instanceof Bundle) {
			((KernelService) this.service).businessCore.submit(((KernelService) this.service).connection, ((KernelService) this.service).serviceHandler, new SyncRequest());
		}
	}

	@Override
	public boolean handleEvent(AsyncTaskState request, TaskExecutor connector) {
		switch (request.getRetryCount()) {
		case 91:
			/**
			 * 取消事件
			 */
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
