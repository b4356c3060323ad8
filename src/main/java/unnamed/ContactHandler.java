/*
 * Sends a contact display-name change to the server and reports the outcome as result 145.
 * handleData keeps the caller's Bundle in LoginState.pendingRequests under 145 and submits a
 * ModifyDisnameRequest. The reply with code 47 adds "ok" and "code" to that same Bundle. On
 * success a ContactUpdateTask is queued, and its completion event (code 65609) sends its own
 * arguments as result 145.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

/**
 * 联系人管理器
 */
public final class ContactHandler extends ServiceListener {

	public ContactHandler(KernelService service) {
		super(service);
	}

	@Override
	public final void handleData(Object data) {
		if (LoginState.hasUpdate) {

			if (data instanceof Bundle) {
				Bundle arguments = (Bundle) data;
				int type = arguments.getInt("mType");
				arguments.getInt("contact_id");
				String gid = arguments.getString("mId");
				String disName = arguments.getString("displayname");
				arguments.getString("account");

				LoginState.pendingRequests.put(145,
						arguments);
				((KernelService) service).businessCore.submit(
						((KernelService) service).connection,
						((KernelService) service).serviceHandler,
						new ModifyDisnameRequest(type, gid, disName));
			}

		} else {

			// Without a live connection the caller is told at once, under the same result code 145
			// that a submitted request would use.
			notifyApNotConnected(145,
					null);
		}
	}

	@Override
	public final boolean handleEvent(AsyncTaskState event, TaskExecutor listener) {
		boolean handled = true;
		switch (event.getRetryCount()) {

		case 47:

			ModifyDisnameRequest disnameRequest = (ModifyDisnameRequest) event;
			String responseCode = disnameRequest.errorCode;

			Bundle arguments = (Bundle) LoginState.pendingRequests
					.get(145);
			arguments.putBoolean("ok", disnameRequest.success);
			arguments.putString("code", responseCode);
			// On success the reply waits until ContactUpdateTask finishes and raises event 65609.
			// On failure the Bundle goes back at once with ok false and the server's code.
			if (disnameRequest.success) {
				((KernelService) service).taskExecutor
						.submitAt(new ContactUpdateTask(
								(KernelService) service, arguments), itemId);
			} else {
				((KernelService) service).sendResult(145,
						arguments);
			}

			break;
		case 65609:

			ContactUpdateDoneEvent rosterEvent = (ContactUpdateDoneEvent) event;

			((KernelService) service).sendResult(145,
					rosterEvent.arguments);
			break;
		default:
			handled = false;
			break;
		}
		return handled;
	}

	@Override
	public final void register() {
		((KernelService) service).eventBus.putResponse(47,
				this);
		((KernelService) service).eventBus.putResponse(65609, this);
	}

	@Override
	public final boolean handleFailure(AsyncTaskState event, TaskExecutor listener) {
		return false;
	}
}
