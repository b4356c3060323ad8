/*
 * Verifies an SMS code to activate a business account. handleData stores the request Bundle under
 * 62 and submits a BusinessActivateRequest. handleEvent fills that Bundle on reply 62, updates the
 * local business code on success, sends result 110 and unregisters.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class SmsVerifyAction extends ServiceListener {
	public SmsVerifyAction(KernelService kernel) {
		super(kernel);
	}

	@Override
	public final void register() {
		((KernelService) service).eventBus.putResponse(62, this);
	}

	@Override
	public final void handleData(Object data) {
		if (LoginState.hasUpdate) {
			if(data instanceof Bundle){
				Bundle bundle = (Bundle) data;
				String account = bundle.getString("account");
				String sms = bundle.getString("sms");
				LoginState.pendingRequests.put(62, bundle);
				BusinessActivateRequest request = new BusinessActivateRequest(account, sms);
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
		case 62: {
			BusinessActivateRequest setting = (BusinessActivateRequest) data;
			// This Bundle must have been stored by handleData before the reply arrives, or
			// putBoolean throws NullPointerException.
			Bundle sendbundle = (Bundle) LoginState.pendingRequests
					.get(62);
			sendbundle.putBoolean("ok", setting.success);
			if (setting.success) {
				sendbundle.putString("code", setting.getCode());
				sendbundle.putString("desc", setting.getDesc());
				//需要更新登录本地数据
				UserDao userDao = new UserDao(service);
				Bundle account = LoginState.getLoginBundle();
				// The code is stored for the account in LoginState's login Bundle, not for the
				// account in the request.
				userDao.updateBusinessCode(account.getString("account"), LoginResultCode.fromCode(setting.getCode()).getValue());
			}
			((KernelService) service).sendResult(
					110, sendbundle);
			// Unregistering happens after the result is sent, on failure as well as on success.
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
