/*
 * Submits a ModifyGroupNameRequest built from the Bundle's "gid" and "name" only while
 * LoginState.hasUpdate is set; otherwise handleData does nothing. The reply with code 50 makes the
 * handler call unregister, whether or not the change succeeded.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

/** 群组名称修改管理器 */
public final class GroupInfoHandler
extends ServiceListener {
	GroupStore groupStore;

	/**
	 * groupName and groupId hold the values of the latest call; a second call before the reply
	 * overwrites them.
	 */
	String groupName;

	String groupId;

	public GroupInfoHandler(KernelService service) {
		super(service);

		groupStore = new GroupStore(service);
	}

	@Override
	public final void handleData(Object data) {

		if (LoginState.hasUpdate) {

			if (data instanceof Bundle) {

				Bundle arguments = (Bundle) data;
				this.groupId = arguments.getString("gid");
				this.groupName = arguments.getString("name");
				((KernelService) service).businessCore.submit(
						((KernelService) service).connection,
						((KernelService) service).serviceHandler,
						new ModifyGroupNameRequest(this.groupId, this.groupName));
			}
		}
	}

	@Override
	public final boolean handleEvent(AsyncTaskState event, TaskExecutor listener) {
		boolean handled = true;
		switch (event.getRetryCount()) {
		case 50:
			ModifyGroupNameRequest groupInfoEvent = (ModifyGroupNameRequest) event;
			if (groupInfoEvent.success) {
				LoginState.getLoginBundle().getString(
						"account");
			}

			unregister();
			break;
		default:
			handled = false;
			break;
		}
		return handled;
	}

	@Override
	public final void register() {
		((KernelService) service).eventBus.putResponse(
				50, this);
	}

	@Override
	public final boolean handleFailure(AsyncTaskState event, TaskExecutor listener) {

		return false;
	}

}
