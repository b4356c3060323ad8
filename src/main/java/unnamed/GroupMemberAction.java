/*
 * Sends an AddGroupRequest built from the Bundle's "gid", "gowner", "rosterid", "dispname" and
 * "type", and listens for reply 98. No request data is stored, and nothing is reported back to the
 * caller. The reply only makes the listener unregister itself.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class GroupMemberAction extends ServiceListener {
	public GroupMemberAction(KernelService kernel) {
		super(kernel);
	}

	@Override
	public final void register() {
		KernelService kernel = (KernelService) service;
		kernel.eventBus.putResponse(98, this);
	}

	@Override
	public final void handleData(Object data) {
		// Without hasUpdate, or with non-Bundle data, the call does nothing and sends no "not
		// connected" notice.
		if (LoginState.hasUpdate) {
			if(data instanceof Bundle){
				Bundle bundle = (Bundle) data;
				String owner = bundle.getString("gid");
				String gowner = bundle.getString("gowner");
				String entry = bundle.getString("rosterid");
				String remark = bundle.getString("dispname");
				String type = bundle.getString("type");
				AddGroupRequest request = new AddGroupRequest(owner, gowner,
						entry, remark,type);
				((KernelService) service).businessCore.submit(
						((KernelService) service).connection,
						((KernelService) service).serviceHandler, request);
			}
		}
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public final boolean handleEvent(AsyncTaskState event, TaskExecutor task) {
		boolean ok = true;
		switch (event.getRetryCount()) {
		case 98: {
			// Any reply under 98 leads here, whether or not it succeeded.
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
	public final boolean handleFailure(AsyncTaskState event, TaskExecutor task) {
		return false;
	}
}
