/*
 * Fetches a roster by etag. handleData, or the private scheduleEtagSync with a delay, passes the
 * bundle's "etag" through StringUtils.normalize, stores the bundle under key 16 and submits an
 * EtagSyncResponse. Event 125 copies "ok" and "code" into the stored bundle and queues a
 * RosterSnapshotTask with the response, on success and failure alike. The task's event 65572 sends
 * its bundle as result 16. Both entry points write the same key, so a newer request replaces the
 * older bundle before its reply arrives.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class EtagSyncHandler extends ServiceListener {
	public EtagSyncHandler(KernelService kernelService) {
		super(kernelService);
	}

	/**
	 * delaySeconds is in seconds: 5 gives a 5000 ms delay before the download runs.
	 */
	private void scheduleEtagSync(Object data, int delaySeconds) {
		if ((LoginState.hasUpdate) && ((data instanceof Bundle))) {
			Bundle bundle = (Bundle) data;
			String etag = bundle.getString("etag");
			Bundle pendingBundle = bundle;
			LoginState.pendingRequests.put(16, pendingBundle);
			EtagSyncResponse request = new EtagSyncResponse(
					StringUtils.normalize(etag));
			// Done in long arithmetic because of 1000L, so a large second count cannot wrap around
			// as an int would.
			long delayMillis = delaySeconds * 1000L;
			((KernelService) this.service).businessCore.submit(
					((KernelService) this.service).connection,
					((KernelService) this.service).serviceHandler,
					request, delayMillis);
		}
	}

	@Override
	public final void handleData(Object data) {
		if ((LoginState.hasUpdate) && ((data instanceof Bundle))) {
			Bundle bundle = (Bundle) data;
			String etag = bundle.getString("etag");
			Bundle pendingBundle = bundle;
			LoginState.pendingRequests.put(16, pendingBundle);
			EtagSyncResponse request = new EtagSyncResponse(
					StringUtils.normalize(etag));
			((KernelService) this.service).businessCore.submit(
					((KernelService) this.service).connection,
					((KernelService) this.service).serviceHandler,
					request);
		}
	}

	@Override
	public final boolean handleEvent(AsyncTaskState task,
			TaskExecutor executor) {
		boolean bool = true;
		switch (task.getRetryCount()) {
		default:
			bool = false;
			return bool;
		case 125: {
			EtagSyncResponse request = (EtagSyncResponse) task;
			// Requires a bundle stored under 16 by one of the submit methods; with none,
			// putBoolean throws NullPointerException.
			Bundle pendingBundle= (Bundle) LoginState.pendingRequests.get(16);
			boolean success = request.success;
			pendingBundle.putBoolean("ok", success);
			String errorCode = request.errorCode;
			pendingBundle.putString("code", errorCode);
			// Queued whatever the outcome, so the snapshot task receives the failure flag and code
			// in the bundle too.
			RosterSnapshotTask syncTask = new RosterSnapshotTask(
					(KernelService) this.service, request, pendingBundle);
			((KernelService) this.service).taskExecutor.submitAt(syncTask,
					this.itemId);
			break;
		}
		case 65572: {
			Bundle result = ((RosterSnapshotResult) task).bundle;
			((KernelService) this.service).sendResult(16, result);
			break;
		}
		}
		return bool;
	}

	@Override
	public final void register() {
		((KernelService) this.service).eventBus.putResponse(125, this);
		((KernelService) this.service).eventBus.putResponse(65572, this);
	}

	@Override
	public final boolean handleFailure(AsyncTaskState task,
			TaskExecutor executor) {
		return false;
	}
}
