/*
 * Sends a CompanyIdRequest for the account in an incoming Bundle and listens for its response
 * under code 69. The bundle is parked in LoginState.pendingRequests under 58 before the request is
 * submitted through the service's businessCore. Data is dropped silently while
 * LoginState.hasUpdate is false.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class AccountDeleteHandler extends ServiceListener {
	public AccountDeleteHandler(KernelService o) {
		super(o);
	}

	@Override
	public void handleData(Object data) {
		// The offline check comes before the type check, so nothing is recorded or sent while
		// offline.
		if (!LoginState.hasUpdate) {
			return;
		}
		if (!(data instanceof Bundle))
			return;

		Bundle b = (Bundle) data;
		String mobile = b.getString("account");

		LoginState.pendingRequests.put(58, b);

		CompanyIdRequest entry = new CompanyIdRequest(mobile);
		((KernelService) service).businessCore.submit(((KernelService) service).connection, ((KernelService) service).serviceHandler,
				entry);
	}

	@Override
	public boolean handleEvent(AsyncTaskState event, TaskExecutor sender) {
		boolean isDispatch = false;
		// The value from getRetryCount picks the case. Code 69 reports the event as handled even
		// when the request failed.
		switch (event.getRetryCount()) {
		case 69: {
			isDispatch = true;
			CompanyIdRequest task = (CompanyIdRequest) event;

			if (!task.success) {
				break;
			}
			LoginState.pendingRequests.get(58);
			task.getCompanyId();
			break;
		}
		default:
			break;
		}
		return isDispatch;
	}

	@Override
	public boolean handleFailure(AsyncTaskState event, TaskExecutor sender) {
		return false;
	}

	@Override
	public void register() {
		((KernelService) service).eventBus.putResponse(69, this);
	}

}
