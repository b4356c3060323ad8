/*
 * Listener for code 99 that sends a join notification, built from a Bundle's gid, gname, rosterid
 * and dispname, as a GmJoinNotifyRequest; its 99 reply calls unregister() and is claimed.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

/**
 * 
 * <b>群加入通知事件</b>
 * 
 */
public final class GroupJoinNotifyAction extends ServiceListener {

	public GroupJoinNotifyAction(KernelService service) {
		super(service);
	}

	@Override
	public void register() {
		((KernelService) this.service).eventBus.putResponse(99, this);
	}

	@Override
	public void handleData(Object data) {
		// While LoginState.hasUpdate is false the notification is dropped, with no reply to the
		// caller.
		if(!LoginState.hasUpdate){
			return;
		}

		if (data instanceof Bundle) {
			Bundle bundle = (Bundle) data;
			// The request constructor takes gname, rosterid, dispname, gid, not the order in which
			// they are read here.
			String gid = bundle.getString("gid");
			String gname = bundle.getString("gname");
			String rosterid = bundle.getString("rosterid");
			String dispname = bundle.getString("dispname");
			((KernelService) this.service).businessCore.submit(((KernelService) service).connection, ((KernelService) service).serviceHandler, new GmJoinNotifyRequest(gname,rosterid,dispname,gid));
		}
	}

	@Override
	public boolean handleEvent(AsyncTaskState request, TaskExecutor connector) {
		switch (request.getRetryCount()) {
		case 99:
			unregister();
			return true;
		}
		return false;
	}

	@Override
	public boolean handleFailure(AsyncTaskState response, TaskExecutor connector) {
		return false;
	}
}
