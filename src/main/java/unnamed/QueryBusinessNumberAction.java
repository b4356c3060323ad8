/*
 * Turns a result with code 131152 into message 144 for the main activity. The receiver name
 * becomes the message object and is also logged. onData does nothing. A failure under the same
 * code is reported as handled.
 */
package unnamed;

import android.os.Message;

import com.quavivex.android.ecp.MainFrontActivity;

public final class QueryBusinessNumberAction extends ListenerTask {

	private QueryBusinessNumberAction(ActivityContext ctx) {
		super(ctx, false);
	}

	@Override
	public void onData(Object data) {
	}

	@Override
	public boolean handleEvent(AsyncTaskState task, TaskExecutor ctx) {
		switch (task.getRetryCount()) {
		case 131152:
			// The cast assumes any result with code 131152 is a ReceiverQueryResult.
			ReceiverQueryResult event = (ReceiverQueryResult) task;
			Message message = Message.obtain();
			message.what = 144;
			message.obj = event.receiverName;
			((MainFrontActivity) kernel).getHandler().sendMessage(message);

			AppLog.logWtf("根据帐号查询业务号码为：" + event.receiverName);
			return true;
		}

		return false;
	}

	@Override
	public void registerHandlers() {
	}

	@Override
	public boolean handleFailure(AsyncTaskState e, TaskExecutor ctx) {
		switch (e.getRetryCount()) {
		default:
			return false;
		case 131152:
			break;
		}

		return true;
	}
}
