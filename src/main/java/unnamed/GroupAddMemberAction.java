/*
 * Adds a member to a group and then reloads that group. handleData keeps the request Bundle under
 * 83 and submits an AddGroupMemberRequest built from "gid", "gowner", "rosterid", "dispname" and
 * "type". handleEvent takes reply 90. On success it asks groupLoader to reload the group. It
 * always returns "ok" and "code" as result 83.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class GroupAddMemberAction extends ServiceListener {
	public GroupAddMemberAction(KernelService kernel) {
		super(kernel);
	}

	@Override
	public final void register() {
		((KernelService) service).eventBus.putResponse(90, this);
	}

	@Override
	public final void handleData(Object data) {
		if (LoginState.hasUpdate) {			
			if(data instanceof Bundle){
				Bundle bundle = (Bundle) data;
				bundle.getString("groupId");
				String owner = bundle.getString("gid");
				String gowner = bundle.getString("gowner");
				String entry = bundle.getString("rosterid");
				String remark = bundle.getString("dispname");
				String type = bundle.getString("type");
				// The reply is read back from key 83, while the event itself arrives under 90.
				LoginState.pendingRequests.put(83, bundle);
				AddGroupMemberRequest setting = new AddGroupMemberRequest(owner, gowner,
						entry, remark,type);
				((KernelService) service).businessCore.submit(
						((KernelService) service).connection,
						((KernelService) service).serviceHandler, setting);
			}
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public final boolean handleEvent(AsyncTaskState event, TaskExecutor task) {
		boolean ok = true;
		switch (event.getRetryCount()) {
		case 90:
		{
			
			AddGroupMemberRequest setting = (AddGroupMemberRequest) event;
			Bundle ret = (Bundle) LoginState.pendingRequests.get(83);
			if (setting.success) {
				AppLog.logError("AndAddGmmberAction 使用异步处理好友 " + setting.memberId);
				// The reload Bundle takes "account" and "gid" from the stored request, so the
				// caller must have included "account" for the reload to name one. A null stored
				// Bundle simply skips the reload.
				if(ret != null){
					Bundle bundle = new Bundle();
					bundle.putString("account", ret.getString("account"));
					bundle.putString("groupId", ret.getString("gid"));
					((KernelService) service).groupLoader.handleData(bundle);
				}
			} 
			
			{
				// This block runs whether or not the request succeeded, so the caller gets a
				// result either way.
				Bundle bundle = new Bundle();
				bundle.putBoolean("ok", setting.success);
				bundle.putString("code", setting.errorCode);
				((KernelService) service).sendResult(83, bundle);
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
	public final boolean handleFailure(AsyncTaskState event, TaskExecutor task) {
		return false;
	}
}
