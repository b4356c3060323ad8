/*
 * Sends a CtcControlRequest for a sequence number, optionally with a phone number, and listens for
 * reply 107. On that reply it builds an ok/code Bundle and then calls unregister().
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class SmsSendAction extends ServiceListener{
	
	
	
	public SmsSendAction(KernelService kernel) {
		super(kernel);
		
	}

	@Override
	public final void register() {
		((KernelService) service).eventBus.putResponse(107, this);
	}

	@Override
	public final void handleData(Object data) {
		if (LoginState.hasUpdate) {
			if ((data instanceof Bundle)) {
				Bundle bundle = (Bundle) data;
				// getInt returns 0 when "seq" is absent.
				int seq = bundle.getInt("seq");
				String recipient = bundle.getString("phone");
				// A null "phone" selects the sequence-only constructor, and an empty string still
				// selects the two-argument one.
				CtcControlRequest clientRequest = recipient == null ? new CtcControlRequest(seq) : new CtcControlRequest(
								seq, recipient);
				((KernelService) service).businessCore.submit(((KernelService) service).connection,((KernelService) service).serviceHandler, clientRequest);
			}
		}
	}

	@Override
	public final boolean handleEvent(AsyncTaskState data, TaskExecutor task) {
		boolean ok = true;
		switch (data.getRetryCount()) {
		case 107: {
			CtcControlRequest setting = (CtcControlRequest) data;
			Bundle ret = new Bundle();
			ret.putBoolean("ok", setting.success);
			// The error code is copied only for a failed request.
			if (!setting.success) {
				ret.putString("code", setting.errorCode);
			}
			unregister();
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
