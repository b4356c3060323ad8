/*
 * Waits for result code 131158, reverses that result's list in place and posts message 263 to
 * MainFrontActivity's handler; onData queues nothing.
 */
package unnamed;

import android.os.Message;

import com.quavivex.android.ecp.MainFrontActivity;

import java.util.Collections;

/**
 * message handler for 查询固定群消息
 */
public final class GroupMessageHandler extends ListenerTask {

	private GroupMessageHandler(ActivityContext kernel) {
		super(kernel,false);
	}

	@Override
	public final void onData(Object d) {
		
	}

	@Override
	public final boolean handleFailure(AsyncTaskState result,
			TaskExecutor invoker) {
		// Failures with code 131158 are consumed with no action; every other code returns false.
		switch (result.getRetryCount()) {
		case 131158:
			return true;
		default:
			return false;
		}
	}

	@Override
	public final boolean handleEvent(AsyncTaskState result,
			TaskExecutor invoker) {
		switch (result.getRetryCount()) {
		case 131158:
			Message msg = Message.obtain();
			UnreadClearResult fixedGroupListResult = (UnreadClearResult) result;
			
			AppLog.logWtf("查询固定群消息成功");
			msg.what = 263;
			// A null list skips the reverse, and the message carries no payload either way.
			if (fixedGroupListResult.result != null) {
				Collections.reverse(fixedGroupListResult.result);
			}
			((MainFrontActivity) kernel).getHandler().sendMessage(msg);
			return true;
		default:
			return false;
		}
	}

	@Override
	public final void registerHandlers() {
	}

}
