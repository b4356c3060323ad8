/*
 * Listener for code 138: handleData turns a Build object into an ImRequest submitted through
 * businessCore, and handleEvent claims the matching 138 reply without further work. The flag check
 * and the type check must both pass before anything is sent.
 */
package unnamed;

import android.os.Build;

import com.quavivex.android.ecp.KernelService;

public final class DeviceInfoAction extends ServiceListener
{

	public DeviceInfoAction(KernelService service)
	{
		super(service);
	}
	
	/**
	 * 注册事件
	 */
	@Override
	public void register() {
		((KernelService) this.service).eventBus.putResponse(138, this);
	}

	@Override
	public void handleData(Object data) {
		if(!LoginState.hasUpdate){
			return;
		}
		if (data!=null && data instanceof Build) {
			((KernelService) this.service).businessCore.submit(((KernelService) this.service).connection,((KernelService) this.service).serviceHandler,new ImRequest());
		}	
	}

	@Override
	public boolean handleEvent(AsyncTaskState request, TaskExecutor connector) {
		switch (request.getRetryCount()) {
		case 138:
			return true;
		}
		return false;
	}

	@Override
	public boolean handleFailure(AsyncTaskState response, TaskExecutor connector) {
		return false;
	}
}
