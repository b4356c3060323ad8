/*
 * Submits a BusinessStatusRequest for the Bundle's "account" and keeps the Bundle under 66. On a
 * successful reply it reads that Bundle and the reply's code and description. It sends no result.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

/**
 * Replies arrive as 60; the request is kept under 66.
 */
public final class LogoutAction extends ServiceListener {
	public LogoutAction(KernelService kernel) {
		super(kernel);
	}

	@Override
	public final void register() {
		((KernelService) service).eventBus.putResponse(60, this);
	}

	@Override
	public final void handleData(Object data) {
		if (LoginState.hasUpdate) {
			if(data instanceof Bundle){
				Bundle bundle = (Bundle) data;
				String account = bundle.getString("account");
				// The stored Bundle is read back when reply 60 succeeds.
				LoginState.pendingRequests.put(66, bundle);
				BusinessStatusRequest request = new BusinessStatusRequest(account);
				((KernelService) service).businessCore.submit(
						((KernelService) service).connection,
						((KernelService) service).serviceHandler, request);
			}
		} 
	}

	@Override
	@SuppressWarnings("unchecked")
	public final boolean handleEvent(AsyncTaskState data, TaskExecutor task) {
		boolean ok = true;
		switch (data.getRetryCount()) {
		case 60: {
			BusinessStatusRequest setting = (BusinessStatusRequest) data;
			// A failed reply changes nothing, and both outcomes return true because the event
			// matched.
			if (setting.success) {
				LoginState.pendingRequests.get(66);
				setting.getCode();
				setting.getDesc();
			}
		}
			break;
		default:
			ok = false;
			break;
		}
		return ok;
	}

	@Override
	public final boolean handleFailure(AsyncTaskState data, TaskExecutor task) {
		return false;
	}
}
