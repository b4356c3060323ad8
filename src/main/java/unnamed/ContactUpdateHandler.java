/*
 * Updates contacts for an etag. handleData and scheduleContactUpdate both store the bundle under
 * key 101 and pass a ContactUpdateRequest to scheduleDelayedTask, with 0 and 1 respectively. Event
 * 132 fills the stored bundle's "ok" and "code". A failure sends that bundle straight back as
 * result 101, while a success queues a RosterGroupSyncTask. handleEvent's case 65593 sends a
 * RosterGroupSyncResult's bundle as result 101.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class ContactUpdateHandler extends ServiceListener {
	public ContactUpdateHandler(KernelService kernelService) {
		super(kernelService);
	}

	@Override
	public final void handleData(Object data) {
		if ((LoginState.hasUpdate) && ((data instanceof Bundle))) {
			Bundle bundle = (Bundle) data;
			bundle.getString("account");
			String etag = bundle.getString("etag");
			Bundle pendingBundle = bundle;
			LoginState.pendingRequests.put(101, pendingBundle);
			ContactUpdateRequest request = new ContactUpdateRequest(
					etag);
			((KernelService) this.service).scheduleDelayedTask(
					request, 0);
		}
	}

	@Override
	public final boolean handleEvent(AsyncTaskState task,
			TaskExecutor executor) {
		boolean bool = true;
		// Ids other than 132 and 65593 return false so the event is left unhandled.
		switch (task.getRetryCount()) {
		default:
			bool = false;
			return bool;
		case 132: {
			ContactUpdateRequest request = (ContactUpdateRequest) task;
			Bundle pendingBundle = (Bundle) LoginState.pendingRequests.get(101);
			boolean success = request.success;
			pendingBundle.putBoolean("ok", success);
			String errorCode = request.errorCode;
			pendingBundle.putString("code", errorCode);
			// On success the reply waits for RosterGroupSyncTask. On failure the stored bundle,
			// already carrying the error code, is sent at once.
			if (request.success) {
				RosterGroupSyncTask2 syncTask = new RosterGroupSyncTask2(
						(KernelService) this.service, pendingBundle,
						request);
				((KernelService) this.service).taskExecutor.submitAt(syncTask,
						this.itemId);
			}
			else {
				((KernelService) this.service).sendResult(101, pendingBundle);
			}
			break;
		}
		case 65593: {
			Bundle result = ((RosterGroupSyncResult) task).data;
			((KernelService) this.service).sendResult(101, result);
			break;
		}
		}
		return bool;
	}

	/**
	 * syncFlag is not read.
	 */
	public final void scheduleContactUpdate(Object data, int syncFlag) {
		if ((LoginState.hasUpdate) && ((data instanceof Bundle))) {
			Bundle bundle = (Bundle) data;
			bundle.getString("account");
			String etag = bundle.getString("etag");
			Bundle pendingBundle = bundle;
			LoginState.pendingRequests.put(101, pendingBundle);
			ContactUpdateRequest request = new ContactUpdateRequest(
					etag);
			((KernelService) this.service).scheduleDelayedTask(
					request, 1);
		}
	}

	@Override
	public final void register() {
		((KernelService) this.service).eventBus.putResponse(132, this);
	}

	@Override
	public final boolean handleFailure(AsyncTaskState task,
			TaskExecutor executor) {
		return false;
	}
}
