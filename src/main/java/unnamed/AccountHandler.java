/*
 * Sends a GetAdvertiseRequest for the account in an incoming Bundle and listens for the response
 * under code 75. The bundle is stored in LoginState.pendingRequests under 52 before submission.
 * Input is ignored when it is not a Bundle or when LoginState.hasUpdate is false.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class AccountHandler extends ServiceListener {
	public AccountHandler(KernelService o) {
		super(o);
	}

	@Override
	public void handleData(Object data) {
		if (!(data instanceof Bundle))
			return;
		
		if (!LoginState.hasUpdate) {
			return;
		}
		Bundle b = (Bundle) data;
		String mobile = b.getString("account");

		LoginState.pendingRequests.put(52, b);

		GetAdvertiseRequest entry = new GetAdvertiseRequest(mobile);
		((KernelService) service).businessCore.submit(((KernelService) service).connection, ((KernelService) service).serviceHandler,
				entry);
	}

	@Override
	public boolean handleEvent(AsyncTaskState event, TaskExecutor sender) {
		boolean isDispatch = false;
		// Only code 75 counts as handled. Success and failure both return true.
		switch (event.getRetryCount()) {
		case 75: {
			isDispatch = true;
			GetAdvertiseRequest task = (GetAdvertiseRequest) event;

			if (!task.success) {
				break;
			}
			LoginState.pendingRequests.get(52);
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
		((KernelService) service).eventBus.putResponse(75, this);
	}

}
