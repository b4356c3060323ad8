/*
 * Downloads contact data for an etag. handleData, or scheduleContactSync with a delay, stores the
 * caller's bundle under key 99 and submits a ContactSyncRequest. Event 130 writes the request's
 * "ok" and "code" into that bundle and queues a GroupEtagSyncTask with it, whatever the outcome.
 * Case 65592 sends a GroupEtagSyncResult's bundle as result 99. Both submit paths share one
 * pendingRequests slot, so only the latest request's bundle is there when event 130 arrives.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class ContactSyncHandler extends ServiceListener {
	public ContactSyncHandler(KernelService kernelService) {
		super(kernelService);
	}

	@Override
	public final void handleData(Object data) {
		if ((LoginState.hasUpdate) && ((data instanceof Bundle))) {
			Bundle request = (Bundle) data;
			request.getString("account");
			String etag = request.getString("etag");
			Bundle pending = request;
			LoginState.pendingRequests.put(99, pending);
			ContactSyncRequest syncRequest = new ContactSyncRequest(
					etag);
			((KernelService) this.service).businessCore.submit(
					((KernelService) this.service).connection,
					((KernelService) this.service).serviceHandler,
					syncRequest);
		}
	}

	@Override
	public final boolean handleEvent(AsyncTaskState state,
			TaskExecutor executor) {
		switch (state.getRetryCount()) {
		default:
			// Unknown ids return false. Case 65592 has no return of its own and reaches the final
			// return true.
			return false;
		case 130: {
			ContactSyncRequest syncRequest = (ContactSyncRequest) state;
			Bundle pending = (Bundle) LoginState.pendingRequests.get(99);
			boolean ok = syncRequest.success;
			pending.putBoolean("ok", ok);
			String code = syncRequest.errorCode;
			// Copied on success as well, so the task always sees whatever errorCode the request
			// holds next to "ok".
			pending.putString("code", code);
			GroupEtagSyncTask syncTask = new GroupEtagSyncTask(
					(KernelService) this.service, pending, syncRequest);
			((KernelService) this.service).taskExecutor.submitAt(syncTask,
					this.itemId);
			return true;
		}
		case 65592:
			Bundle result = ((GroupEtagSyncResult) state).data;
			((KernelService) this.service).sendResult(99, result);
		}
		return true;
	}

	/**
	 * Same as handleData but delayed by delaySeconds, e.g. 2 gives 2000 ms. A later call
	 * replaces the bundle under 99.
	 */
	public final void scheduleContactSync(Object data, int delaySeconds) {
		if ((LoginState.hasUpdate) && ((data instanceof Bundle))) {
			Bundle request = (Bundle) data;
			request.getString("account");
			String etag = request.getString("etag");
			Bundle pending = request;
			LoginState.pendingRequests.put(99, pending);
			ContactSyncRequest syncRequest = new ContactSyncRequest(
					etag);
			// The 1000L operand makes the multiplication long, so even Integer.MAX_VALUE seconds
			// converts without int overflow. A negative count gives a negative delay.
			long delayMillis = delaySeconds * 1000L;
			((KernelService) this.service).businessCore.submit(
					((KernelService) this.service).connection,
					((KernelService) this.service).serviceHandler,
					syncRequest, delayMillis);
		}
	}

	@Override
	public final void register() {
		((KernelService) this.service).eventBus.putResponse(130, this);
		((KernelService) this.service).eventBus.putResponse(65592, this);
	}

	@Override
	public final boolean handleFailure(AsyncTaskState state,
			TaskExecutor executor) {
		return false;
	}
}
