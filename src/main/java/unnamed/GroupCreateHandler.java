/*
 * Sends a change of a group's name, bulletin, subject and display name to the server and copies a
 * successful change into the local group store. handleData stores the caller's Bundle under key
 * 133 and submits a ModifyGroupInfoRequest with the arguments true and 20 and the service's retry
 * policy. The reply with code 87 reads that Bundle back. Every such reply ends by sending the
 * Bundle as result 44 with an "ok" flag.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

/**
 * 群组信息修改管理器
 */
public final class GroupCreateHandler extends ServiceListener {

	final ClusterGroupStore groupStore;

	public GroupCreateHandler(KernelService service) {
		super(service);

		groupStore = new ClusterGroupStore(service);
	}

	@Override
	public final void handleData(Object data) {
		if (LoginState.hasUpdate) {
			if (data instanceof Bundle) {
				Bundle arguments = (Bundle) data;
				arguments.getString("account");
				String gid = arguments.getString("gid");
				String gname = arguments.getString("gname");
				String bulletin = arguments.getString("bulletin");
				String subject = arguments.getString("subject");
				String disName = arguments.getString("dispname");

				LoginState.pendingRequests.put(133, arguments);
				((KernelService) service).businessCore.submit(
						((KernelService) service).connection,
						((KernelService) service).serviceHandler,
						new ModifyGroupInfoRequest(gid, gname, bulletin,
								subject, disName), true, 20,
						((KernelService) service).retryPolicy);

			}
		} else {
			
			// The not-connected notice uses result code 44, the same code the reply to event 87 is
			// sent with.
			notifyApNotConnected(44, null);
		}
	}

	@Override
	public final boolean handleEvent(AsyncTaskState event, TaskExecutor listener) {
		boolean handled = true;

		switch (event.getRetryCount()) {
		case 87:
			ModifyGroupInfoRequest groupInfoRequest = (ModifyGroupInfoRequest) event;

			Bundle arguments = (Bundle) LoginState.pendingRequests
					.get(133);
			String account = arguments.getString("account");
			String gid = arguments.getString("gid");
			// Local data changes only when both account and gid are non-empty; without them the
			// reply is still sent, just with no "type".
			if (groupInfoRequest.success) {
				/** 修改成功后更新本地群组信息 */
				if (StringUtils.isNotEmpty(account)
						&& StringUtils.isNotEmpty(gid)) {
					GroupInfo group = new GroupInfo();
					group.groupName = arguments.getString("gname");
					group.subject = arguments.getString("subject");
					group.bulletin = arguments.getString("bulletin");
					group.displayName = arguments.getString("dispname");
					groupStore.updateGroup(account, gid, group);

					// The group is read back after the update to learn its groupType, which the
					// caller gets as "type" only when that value is non-empty.
					GroupInfo group2 = groupStore.getGroup(account, gid);
					if(group2!=null&&StringUtils.isNotEmpty(group2.groupType)){
						arguments.putString("type", group2.groupType);
					}
				}

			}
			arguments.putBoolean("ok", groupInfoRequest.success);
			((KernelService) service).sendResult(44, arguments);
			break;
		default:
			handled = false;
			break;
		}
		return handled;
	}

	@Override
	public final void register() {
		((KernelService) service).eventBus.putResponse(87, this);
	}

	@Override
	public final boolean handleFailure(AsyncTaskState event, TaskExecutor listener) {
		return false;
	}

}
