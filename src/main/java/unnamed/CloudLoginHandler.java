/*
 * Deletes presence rules for the caller. handleData builds a DelPresRulesCommand from the bundle's
 * "did" and "type", stores the bundle in LoginState.pendingRequests under key 188 and submits the
 * command through the kernel's business core. When event 76 brings the command back, handleEvent
 * writes "ok" into the stored bundle. On failure it sends that bundle back as result 188 with a
 * "code". On success it queues a FriendInfoUpdateTask, and that task's event 65596 sends result
 * 188. register subscribes the handler to both event ids, and the two paths share state only
 * through the pendingRequests slot.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class CloudLoginHandler extends ServiceListener {
	public CloudLoginHandler(KernelService kernelService) {
		super(kernelService);
	}
	
	@Override
	public final void handleData(Object data) {
		// When hasUpdate is false the caller is told at once under id 188 and nothing is
		// submitted. When it is true but data is not a Bundle, the call does nothing at all.
		if (LoginState.hasUpdate) {
			if (data instanceof Bundle) {
				Bundle localBundle1 = (Bundle) data;
				localBundle1.getString("account");
				String str1 = (String) localBundle1.get("did");
				String str2 = (String) localBundle1.get("type");
				
				Bundle localBundle2 = localBundle1;
				// Stored before submitting so the event 76 branch can find it. A second call
				// before the reply arrives replaces the first bundle under 188.
				LoginState.pendingRequests.put(188, localBundle2);
				
				DelPresRulesCommand localDelPresRulesCommand = new DelPresRulesCommand(str1, str2);
				((KernelService) this.service).businessCore.submit(
						((KernelService) this.service).connection,
						((KernelService) this.service).serviceHandler,
						localDelPresRulesCommand, true, 20,
						((KernelService) this.service).retryPolicy);
			}
		} else {
			notifyApNotConnected(188, null);
		}
	}

	@Override
	public final boolean handleEvent(AsyncTaskState state,
			TaskExecutor executor) {
		boolean bool = true;
		// The value from getRetryCount() picks the event. Any id not listed returns false, so the
		// event is reported as not handled.
		switch (state.getRetryCount()) {
		default:
			bool = false;
			return bool;
		case 76: {
			DelPresRulesCommand localDelPresRulesCommand = (DelPresRulesCommand) state;
			// Assumes handleData ran first. If nothing is stored under 188, the putBoolean call
			// below throws NullPointerException.
			Bundle localBundle1 = (Bundle) LoginState.pendingRequests.get(188);
			boolean m = localDelPresRulesCommand.success;
			localBundle1.putBoolean("ok", m);
			// On success the reply is deferred: FriendInfoUpdateTask runs first and event 65596 sends
			// its result.
			if (m) {
				FriendInfoUpdateTask localRosterSyncTask2 = new FriendInfoUpdateTask(
						(KernelService) this.service, localBundle1);
				((KernelService) this.service).taskExecutor.submitAt(localRosterSyncTask2, this.itemId);
			}
			else {
				String str = localDelPresRulesCommand.errorCode;
				localBundle1.putString("code", str);
				((KernelService) this.service).sendResult(188, localBundle1);
			}
			break;
		}
		case 65596: {
			FriendInfoUpdateResult localRosterSyncResult2 = (FriendInfoUpdateResult) state;
			Bundle localBundle3 = localRosterSyncResult2.data;
			((KernelService) this.service).sendResult(188, localBundle3);
			break;
		}
		}
		return bool;
	}

	@Override
	public final void register() {
		((KernelService) this.service).eventBus.putResponse(76, this);
		((KernelService) this.service).eventBus.putResponse(65596, this);
	}

	@Override
	public final boolean handleFailure(AsyncTaskState state,
			TaskExecutor executor) {
		return false;
	}
}
