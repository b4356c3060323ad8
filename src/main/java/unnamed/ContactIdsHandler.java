/*
 * Fetches contacts by id. handleData builds a ContactsGetRequest from the bundle's "account" and
 * "contactIDs" list, stores the bundle under key 104 and submits the request. On event 116 with a
 * successful request and a stored bundle, a new reply bundle holding "ok" and "account" is handed,
 * together with the request, to an EnterpriseRecordTask on the task executor. That task's event
 * 65543 is sent as result 352. A failed request, or a missing stored bundle, ends the event with
 * nothing sent.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.util.ArrayList;

public final class ContactIdsHandler extends ServiceListener {
	public ContactIdsHandler(KernelService kernelService) {
		super(kernelService);
	}

	@Override
	public final void handleData(Object data) {

		// No not-connected notice is sent here: when hasUpdate is false, or data is not a Bundle,
		// the call simply returns.
		if ((LoginState.hasUpdate) && ((data instanceof Bundle))) {
			Bundle request = (Bundle) data;
			ArrayList<String> contactIds = request.getStringArrayList("contactIDs");
			String account = request.getString("account");
			ContactsGetRequest getRequest = new ContactsGetRequest(account, contactIds);
			LoginState.pendingRequests.put(104, request);
			((KernelService) this.service).businessCore.submit(
					((KernelService) this.service).connection,
					((KernelService) this.service).serviceHandler,
					getRequest);
		}
	}

	@Override
	public final boolean handleEvent(AsyncTaskState state,TaskExecutor executor) {
		boolean handled = true;
		switch (state.getRetryCount()) {
		default:
			handled = false;
			return handled;
		case 116: { //ContactsGetRequest
			ContactsGetRequest getRequest = (ContactsGetRequest) state;
			Bundle pendingRequest = (Bundle) LoginState.pendingRequests.get(104);
			// Also guards against event 116 arriving with nothing stored under 104. handled stays
			// true, so the event counts as consumed even though no reply goes out.
			if ((!getRequest.success) || (pendingRequest == null)) {
				break;
			}
			// A new bundle is built instead of reusing the stored request, so only "ok" and
			// "account" reach the task.
			Bundle reply = new Bundle();
			boolean ok=getRequest.success;
			reply.putBoolean("ok", ok);
			String account = pendingRequest.getString("account");
			reply.putString("account", account);
			EnterpriseRecordTask recordTask = new EnterpriseRecordTask(
					(KernelService) this.service, reply, getRequest);
			((KernelService) this.service).taskExecutor.submitAt(recordTask,
					this.itemId);
			break;
		}
		case 65543: {
			EnterpriseRecordCallback callback = (EnterpriseRecordCallback) state;
			Bundle result = callback.resultBundle;
			((KernelService) this.service).sendResult(352, result);
			break;
		}
		}
		return handled;
	}

	@Override
	public final void register() {
		((KernelService) this.service).eventBus.putResponse(116, this);
		((KernelService) this.service).eventBus.putResponse(65543, this);
	}

	@Override
	public final boolean handleFailure(AsyncTaskState state,
			TaskExecutor executor) {
		return false;
	}

}
