/*
 * Uploads a contact list to add friends. handleData stores the Bundle under 64 and submits an
 * AddFriendRequest built from "account", "ecpnumber", "nickName" and the parcelable "phone" list.
 * On a successful reply 64 it reads the stored Bundle and the returned entries, and it reports
 * nothing to the caller.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.util.ArrayList;

public final class UploadContactsAction extends ServiceListener {
	public UploadContactsAction(KernelService kernel) {
		super(kernel);
	}

	@Override
	public final void register() {
		((KernelService) service).eventBus.putResponse(64, this);
	}

	@Override
	public final void handleData(Object data) {
		if (LoginState.hasUpdate) {
			if ((data instanceof Bundle)) {
				Bundle bos = (Bundle) data;
				String account = bos.getString("account");
				String ecpnumber = bos.getString("ecpnumber");
				String nickName = bos.getString("nickName");
				// getParcelableArrayList returns null when "phone" is absent, and that null is
				// passed on to the request unchanged.
				ArrayList phonememberlist = bos
						.getParcelableArrayList("phone");
				LoginState.pendingRequests.put(64, bos);
				AddFriendRequest request = new AddFriendRequest(account,
						ecpnumber, nickName, phonememberlist);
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
		
		// Failure and success both return true, because the code matched this listener.
		case 64: {
			AddFriendRequest setting = (AddFriendRequest) data;
			if (setting.success) {
				LoginState.pendingRequests.get(64);
				setting.getEntries();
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
