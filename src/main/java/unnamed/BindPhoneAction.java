/*
 * Binds a phone number to an account on the server and reports the result. handleData stores the
 * caller's Bundle under 153 in LoginState.pendingRequests and submits a BindPhoneRequest. The
 * reply comes to handleEvent under 105, the code register() subscribes to. There the same Bundle
 * is filled in, saved locally on success and sent back as result 153.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import logic.extenal.android.bean.User;

public final class BindPhoneAction extends ServiceListener {
	final UserDao userStore;

	public BindPhoneAction(KernelService kernel) {
		super(kernel);
		userStore = new UserDao(service);
	}

	@Override
	public final void handleData(Object data) {
		// While LoginState.hasUpdate is false, or the data is not a Bundle, nothing is submitted
		// and the caller never gets a result.
		if (LoginState.hasUpdate) {
			if ((data instanceof Bundle)) {
				Bundle bos = (Bundle) data;
				String account = bos.getString("account");
				String bindPhone = bos.getString("bindPhone");
				LoginState.pendingRequests.put(153, bos);
				BindPhoneRequest request = new BindPhoneRequest(account, bindPhone);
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
		case 105: {
			BindPhoneRequest setting = (BindPhoneRequest) data;
			// This is the Bundle handleData stored, so the reply reuses its "account" and
			// "bindPhone". If nothing was stored first it is null, and putBoolean throws.
			Bundle ret = (Bundle) LoginState.pendingRequests.get(153);
			ret.putBoolean("ok", setting.success);
			ret.putString("code", setting.errorCode);
			if (setting.success) {
				userStore.updateBindPhone(ret.getString("account"), ret.getString("bindPhone"));
				// Only bindPhone is set on this User before LoginState.loadFromUser reads it.
				User user = new User();
				user.bindPhone = ret.getString("bindPhone");
				LoginState.loadFromUser(user);
			}
			
			((KernelService) service).sendResult(153, ret);
		}
			break;
		default:
			ok = false;
			break;
		}
		return ok;
	}

	@Override
	public final void register() {
		((KernelService) service).eventBus.putResponse(105, this);
	}

	@Override
	public final boolean handleFailure(AsyncTaskState data, TaskExecutor task) {
		return false;
	}

}
