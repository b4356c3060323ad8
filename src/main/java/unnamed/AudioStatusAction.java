/*
 * Queues an AudioStatusTask for the player given through setPlayer and, once its AudioStatusResult
 * comes back, unregisters itself. The task reads player and audioDao from this action when it
 * executes, so setPlayer must be called before data arrives. onData ignores its argument.
 */
package unnamed;

import android.os.Message;

public final class AudioStatusAction extends ListenerTask {

	FileMessageInfo player;
	AttachmentStore audioDao;

	public AudioStatusAction(ActivityContext activityContext) {
		super(activityContext);
		audioDao = new AttachmentStore(kernel);
	}

	public final void setPlayer(FileMessageInfo pi) {
		player = pi;
	}

	@Override
	public final void onData(Object data) {
		kernel.taskExecutor.enqueue(new AudioStatusTask(this),
				true, itemId);
	}

	@Override
	public final boolean handleEvent(AsyncTaskState event, TaskExecutor eventListener) {
		boolean processed = false;
		switch (event.getRetryCount()) {
		case AudioStatusResult.TYPE_ID:
			AudioStatusResult ret = (AudioStatusResult) event;
			Message msg = new Message();
			msg.what = 127;
			msg.obj = ret.playing;
			processed = true;
			break;
		}
		// Unregistering only after a matched result keeps the action registered through unrelated
		// events.
		if (processed) {
			unregister();
		}
		return processed;
	}

	@Override
	public final boolean handleFailure(AsyncTaskState event, TaskExecutor eventListener) {
		switch (event.getRetryCount()) {
		case AudioStatusResult.TYPE_ID:
			return true;
		}
		return false;
	}

	@Override
	public final void registerHandlers() {
	}

}
