/*
 * Posts a status message to the main activity after a StatusMessageTask round trip. onData
 * enqueues the task, the task submits a StatusMessageResult straight away, and handleEvent then
 * sends a Message on the activity's handler. Failures carrying StatusMessageTask's code are marked
 * handled without any further action.
 */
package unnamed;

import android.os.Message;

import com.quavivex.android.ecp.MainFrontActivity;

/**
 * 向主界面发送状态消息
 */
public final class StatusMessageAction extends ListenerTask {
	private StatusMessageAction(MainFrontActivity kernel, int messageType) {
		super(kernel);
		this.messageType = messageType;
	}

	/**
	 * Set once in the constructor and read in handleEvent.
	 */
	int messageType;
	@Override
	public final void registerHandlers() {
	}

	@Override
	public final void onData(Object obj) {
		((MainFrontActivity) this.kernel).taskExecutor.enqueue(new StatusMessageTask(this), true, this.itemId);
	}

	@Override
	public final boolean handleFailure(AsyncTaskState task, TaskExecutor queue) {
		boolean handled = false;
		switch (task.getRetryCount()) {
			case StatusMessageTask.TASK_CODE:
			handled = true;
			break;
			default:
			break;
		}
		return handled;
	}

	@Override
	public final boolean handleEvent(AsyncTaskState task, TaskExecutor queue) {
		boolean handled = false;
		switch (task.getRetryCount()) {
		case StatusMessageResult.TYPE_CODE:
			Message message = new Message();
			// Only messageType 12 is copied into what; for any other type the message is sent with
			// what left at 0.
			switch(this.messageType){
			case 12:
				message.what = this.messageType;
				break;
			default:
				break;
			}
			
			((MainFrontActivity)this.kernel).handler.sendMessage(message);
			handled = true;
			break;
		default:
			break;
		}
		return handled;
	}

}
