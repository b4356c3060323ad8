/*
 * Runs a paged friend search. Account, ecpnumber, countPage, page and cond are read from a Bundle
 * into a FindFriendsRequest, which is submitted through businessCore. The response arrives under
 * code 65. The originating bundle is kept in LoginState.pendingRequests under 61 until then.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class ContactListHandler extends ServiceListener {
	private ContactListHandler(KernelService b) {
		super(b);
	}

	@Override
	public void handleData(Object data) {
		if (!LoginState.hasUpdate)
			return;
		if (!(data instanceof Bundle))
			return;

		Bundle bundle = (Bundle) data;

		// Missing keys come through as null strings and are passed to the request unchanged.
		String account = bundle.getString("account");
		String ecpNumber = bundle.getString("ecpnumber");
		String countPage = bundle.getString("countPage");
		String page = bundle.getString("page");
		String cond = bundle.getString("cond");

		LoginState.pendingRequests.put(61, bundle);
		FindFriendsRequest req = new FindFriendsRequest(account, ecpNumber, countPage, page, cond);

		((KernelService) service).businessCore.submit(((KernelService) service).connection, ((KernelService) service).serviceHandler,
				req);
	}

	@Override
	public boolean handleEvent(AsyncTaskState event, TaskExecutor sender) {
		boolean isDispatched = false;
		switch (event.getRetryCount()) {
		// isDispatched is set before the success check, so a failed search still counts as handled
		// and nothing else is done with it.
		case 65: {
			isDispatched = true;
			FindFriendsRequest task = (FindFriendsRequest) event;

			if (!task.success) {
				break;
			}

			LoginState.pendingRequests.get(61);
			task.getFriends();
		}
			break;
		default:
			break;
		}

		return isDispatched;
	}

	@Override
	public boolean handleFailure(AsyncTaskState event, TaskExecutor sender) {
		return false;
	}

	@Override
	public void register() {
		((KernelService) service).eventBus.putResponse(65, this);
	}
}
