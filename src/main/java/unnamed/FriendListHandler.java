/*
 * Requests a friend list. handleData, or the private scheduleFriendList with a delay, stores the
 * bundle under key 15 and submits a FriendListRequest built from the normalised "etag". Event 13
 * copies "ok" and "code" into that bundle and queues a FriendRosterSyncTask, which receives this
 * handler, the request and the bundle. Case 65571 sends a RosterSyncCallback's bundle as result
 * 15. register subscribes the handler to event 13.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class FriendListHandler extends ServiceListener {
	public FriendListHandler(KernelService kernelService) {
		super(kernelService);
	}

	/**
	 * delaySeconds is in seconds: 3 gives a 3000 ms delay.
	 */
	private void scheduleFriendList(Object data, int delaySeconds) {
		if ((LoginState.hasUpdate) && ((data instanceof Bundle))) {
			Bundle bundle = (Bundle) data;
			String etag = bundle.getString("etag");
			Bundle pendingBundle = bundle;
			LoginState.pendingRequests.put(15, pendingBundle);
			FriendListRequest request = new FriendListRequest(
					StringUtils.normalize(etag));
			// The long operand keeps the product from overflowing int for large second counts.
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
			LoginState.pendingRequests.put(15, pendingBundle);
			FriendListRequest request = new FriendListRequest(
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
		case 13: {
			FriendListRequest request = (FriendListRequest) task;
			// Must match the key both submit methods use; with nothing stored under 15, the
			// putBoolean call throws NullPointerException.
			Bundle pendingBundle = (Bundle) LoginState.pendingRequests.get(15);
			boolean success = request.success;
			pendingBundle.putBoolean("ok", success);
			String errorCode = request.errorCode;
			pendingBundle.putString("code", errorCode);
			// Queued whether or not the request succeeded; the bundle already carries "ok" and
			// "code" for either outcome.
			FriendRosterSyncTask friendRosterSyncTask = new FriendRosterSyncTask(
					(KernelService) this.service, this,
					request, pendingBundle);
			((KernelService) this.service).taskExecutor.submitAt(friendRosterSyncTask, this.itemId);
			break;
		}
		case 65571: {
			Bundle result = ((RosterSyncCallback) task).bundle;
			((KernelService) this.service).sendResult(15, result);
			break;
		}
		}
		return bool;
	}

	@Override
	public final void register() {
		((KernelService) this.service).eventBus.putResponse(13, this);
	}

	@Override
	public final boolean handleFailure(AsyncTaskState task,
			TaskExecutor executor) {
		return false;
	}
}
