/*
 * Sends contact invitations to one or more phone numbers and reports whether the server accepted
 * them. handleData builds a CtcChairmanRequest from the Bundle and submits it. handleEvent turns
 * reply 106 into result 154 and then unregisters the listener.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class InviteContactsAction extends ServiceListener {
	public InviteContactsAction(KernelService kernel) {
		super(kernel);
		
	}

	@Override
	public final void register() {
		((KernelService) service).eventBus.putResponse(106, this);
	}

	@Override
	public final void handleData(Object data) {
		if (LoginState.hasUpdate) {
			if ((data instanceof Bundle)) {
				Bundle bundle = (Bundle) data;
				// A missing "smsresp" key reads as false.
				boolean smsresp = bundle.getBoolean("smsresp");
				String user = bundle.getString("respPhone");
				String name = bundle.getString("name");
				String recipient = bundle.getString("phone");
				String[] names = bundle.getStringArray("names");
				String[] recipients = bundle.getStringArray("phones");
				// The constructor that takes smsresp is used only when the flag is true. Otherwise
				// the four-field form is chosen.
				CtcChairmanRequest clientRequest = smsresp ? new CtcChairmanRequest(
						smsresp, user, name, recipient, names, recipients) : new CtcChairmanRequest(
								user, name, recipient, names, recipients);
				((KernelService) service).businessCore.submit(
						((KernelService) service).connection,
						((KernelService) service).serviceHandler, clientRequest);
			}
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public final boolean handleEvent(AsyncTaskState data, TaskExecutor task) {
		boolean ok = true;
		switch (data.getRetryCount()) {
		case 106: {
			CtcChairmanRequest setting = (CtcChairmanRequest) data;
			Bundle ret = new Bundle();
			ret.putBoolean("ok", setting.success);
			// "code" is added only on failure, so a successful result carries just "ok".
			if (!setting.success) {
				ret.putString("code", setting.errorCode);
			}
			((KernelService) service).sendResult(
					154, ret);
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
