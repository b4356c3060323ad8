/*
 * Loads the contacts of a stored batch and marks them all selected for the group-send page. onData
 * enqueues a BatchInfoTask built from the Bundle and ignores any other data. handleEvent takes the
 * 131154 result, publishes its list into GroupSendContactPage.selectedContacts and sends the
 * activity handler a Message whose what is the event's cmdInt.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.BaseBusinessActivity;

public final class BatchInfoAction extends ListenerTask {

	public BatchInfoAction(BaseBusinessActivity ctx) {
		super(ctx);
	}

	@Override
	public void onData(Object data) {
		if (data instanceof Bundle) {
		((BaseBusinessActivity) kernel).taskExecutor.enqueue(new BatchInfoTask(
				this,
				kernel,
				(Bundle) data), true, itemId);
		}
	}

	@Override
	public boolean handleEvent(AsyncTaskState task, TaskExecutor ctx) {
		
		
		switch (task.getRetryCount()) {
		case 131154:
			BatchInfoEvent event = (BatchInfoEvent) task;
			Message msg = Message.obtain();
			msg.what = event.cmdInt;

			// Assigned before the message is sent, so the handler finds the new list.
			GroupSendContactPage.selectedContacts = event.batchList;
			((BaseBusinessActivity) kernel).getHandler().sendMessage(msg);
			return true;
		}

		return false;
	}

	@Override
	public void registerHandlers() {
	}

	@Override
	public boolean handleFailure(AsyncTaskState o, TaskExecutor ctx) {

       return false;
	}
}
