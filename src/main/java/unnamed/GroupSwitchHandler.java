/*
 * Switches a group's message setting. An incoming Bundle supplies type, owner and groupId for a
 * GroupMsgSwitchRequest. The bundle is stored in LoginState.pendingRequests under 45 until
 * response 120 arrives. On success the local group status in ClusterGroupStore is updated, and
 * then the outcome is always reported under 45.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class GroupSwitchHandler extends ServiceListener {
	final ClusterGroupStore				groupStore;

	public GroupSwitchHandler(KernelService o) {
		super(o);
		groupStore = new ClusterGroupStore(service);
	}

	@Override
	public void handleData(Object data) {
		if (!LoginState.hasUpdate)
			return;

		if (!(data instanceof Bundle))
			return;

		Bundle b = (Bundle) data;
		String account = b.getString("account");
		String type = b.getString("type");
		String owner = b.getString("owner");
		String groupID = b.getString("groupId");

		LoginState.pendingRequests.put(45, b);

		GroupMsgSwitchRequest entry = new GroupMsgSwitchRequest(type,
				owner, groupID);
		((KernelService) service).businessCore.submit(((KernelService) service).connection, ((KernelService) service).serviceHandler,
				entry);
	}

	@Override
	public boolean handleEvent(AsyncTaskState event, TaskExecutor sender) {
		boolean isDispatch = false;
		switch (event.getRetryCount()) {
		case 120: {
			isDispatch = true;
			GroupMsgSwitchRequest request = (GroupMsgSwitchRequest) event;
			
			// The account, groupId and type come from the stored bundle, not from the response.
			Bundle bundle = (Bundle) LoginState.pendingRequests.get(45);
			if (request.success) {
				String manager = bundle.getString("account");
				String groupId = bundle.getString("groupId");
				String type = bundle.getString("type");
				// Only a type equal to SwitchState.CLOSE's value stores CLOSE. Any other value,
				// including null (made empty by nullToEmpty), stores OPEN.
				if (StringUtils.nullToEmpty(type)
						.equals(SwitchState.CLOSE.getValue()))
					groupStore.updateGroupStatus(manager,
							groupId,SwitchState.CLOSE);
				else
					groupStore.updateGroupStatus(manager,
							groupId, SwitchState.OPEN);
			}
			// ok is written after the local update, and the result is sent whether or not the
			// request succeeded.
			bundle.putBoolean("ok", request.success);
			((KernelService) service).sendResult(45, bundle);

			break;
		}
		}
		return isDispatch;
	}

	@Override
	public boolean handleFailure(AsyncTaskState event, TaskExecutor sender) {
		return false;
	}

	@Override
	public void register() {
		((KernelService) service).eventBus.putResponse(120, this);
	}

}
