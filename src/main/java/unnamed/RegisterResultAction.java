/*
 * Turns a code 128 event into result 107 for the application by copying the event's fields into a
 * Bundle with ok set to true.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class RegisterResultAction extends ServiceListener {

	public RegisterResultAction(KernelService service) {
		super(service);
	}

	@Override
	public void register() {
		((KernelService) this.service).eventBus.putResponse(128, this);
		
	}

	/**
	 * handleData ignores its argument; results come only through handleEvent.
	 */
	@Override
	public void handleData(Object data) {
	}

	@Override
	public boolean handleEvent(AsyncTaskState request,
			TaskExecutor connector) {
		switch (request.getRetryCount()) {
		case 128:
			KeyEvent2 ke = (KeyEvent2)request;
			Bundle data = new Bundle();
			data.putBoolean("ok", true);
			data.putString("code", ke.code);
			data.putString("phone", ke.phone);
			// The Bundle keys rename some event fields: passwd becomes "password" and newReg
			// becomes "regionCode".
			data.putString("password", ke.passwd);
			data.putString("key", ke.key);
			data.putString("desc", ke.desc);
			data.putString("regionCode", ke.newReg);
			service.sendResult(107, data);
			return true;
		}

		return false;
	}
	
	@Override
	public boolean handleFailure(AsyncTaskState response,
			TaskExecutor connector) {
		return false;
	}
}
