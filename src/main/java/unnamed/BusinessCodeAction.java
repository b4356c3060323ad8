/*
 * Asks the server for an account's business code and writes that code to the local user record.
 * handleData keeps the request Bundle under 63 and submits a BusinessActiveRequest. handleEvent
 * answers reply 63 by adding "businesscode" and "businessdesc" on success. It sends the Bundle
 * back as result 109 only when the request's "updateClient" flag was false.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class BusinessCodeAction extends ServiceListener {

	/**
	 * There is one flag per instance and each request overwrites it. The reply therefore follows
	 * the flag of the most recent request, and before the first request the flag is true.
	 */
	private boolean updateClient = true;

	public BusinessCodeAction(KernelService kernel) {
		super(kernel);
	}

	@Override
	public final void register() {
		((KernelService) service).eventBus.putResponse(63, this);
	}

	@Override
	public final void handleData(Object data) {
		if (LoginState.hasUpdate) {
			if ((data instanceof Bundle)) {
				Bundle bundle = (Bundle) data;
				String account = bundle.getString("account");
				// A Bundle without the key yields false, so the reply is sent unless the caller
				// explicitly passes true.
				updateClient = bundle.getBoolean("updateClient",false);
				LoginState.pendingRequests.put(63,
						bundle);
				BusinessActiveRequest request = new BusinessActiveRequest(account);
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
		case 63: {
			BusinessActiveRequest setting = (BusinessActiveRequest) data;
			Bundle ret = (Bundle) LoginState.pendingRequests
					.get(63);
			if (setting.success) {
				ret.putString("businesscode", setting.getCode());
				ret.putString("businessdesc", setting.getDesc());

				//需要更新登录本地数据
				UserDao userDao = new UserDao(service);
				Bundle account = LoginState.getLoginBundle();
				// The server code goes through LoginResultCode.fromCode(...).getValue() before it
				// is stored. The row updated belongs to the logged-in account from LoginState, not
				// to the account in the request Bundle.
				userDao.updateBusinessCode(account.getString("account"), LoginResultCode.fromCode(setting.getCode()).getValue());
			}
			if(!updateClient) {
				((KernelService) service).sendResult(
						109, ret);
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
