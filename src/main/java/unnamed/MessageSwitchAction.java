/*
 * Forwards group open-state results, id 131134, to a MainFrontActivity as message what 283 with
 * arg1 1 and the "ok" and "open" flags. onData does nothing, so this action never starts a task
 * itself.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.MainFrontActivity;

public final class MessageSwitchAction extends ListenerTask {
	ClusterGroupStore settingsStore;

	public MessageSwitchAction(MainFrontActivity activityContext) {
		super(activityContext);
		settingsStore = new ClusterGroupStore(
				activityContext);
	}

	@Override
	public final void onData(Object data) {
	}

	@Override
	public final boolean handleEvent(AsyncTaskState event, TaskExecutor eventListener) {
		switch (event.getRetryCount()) {
		// Apart from the target activity, arg1 of 1 is what distinguishes this message from the
		// one MessageMainSwitchAction sends.
		case 131134:
			GroupOpenStateResult ret = (GroupOpenStateResult) event;
			Message msg = new Message();
			msg.arg1 = 1;
			msg.what = 283;
			Bundle b = new Bundle();
			b.putBoolean("ok", ret.success);
			b.putBoolean("open", ret.open);
			msg.setData(b);
			((MainFrontActivity) kernel).getHandler().sendMessage(
					msg);
			return true;
		}
		return false;
	}

	@Override
	public final boolean handleFailure(AsyncTaskState event, TaskExecutor eventListener) {
		return false;
	}

	@Override
	public final void registerHandlers() {
	}

}
