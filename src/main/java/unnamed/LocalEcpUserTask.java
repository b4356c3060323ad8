/*
 * Listens for event id 131143. A success posts message 191 to the main activity's handler, while a
 * failure with the same id is logged with a fresh Throwable for its stack trace. onData ignores
 * its input, so this listener starts no work itself.
 */
package unnamed;

import android.os.Message;

import com.quavivex.android.ecp.MainFrontActivity;

public final class LocalEcpUserTask extends ListenerTask{

	public LocalEcpUserTask(ActivityContext context) {
		super(context, false);
	}

	@Override
	public void registerHandlers() {
	}

	@Override
	public boolean handleFailure(AsyncTaskState event, TaskExecutor executor) {
		boolean flag = true;
		switch (event.getRetryCount()) {
		case 131143:{
			AppLog.logInfo("get local ecpuser fail!!!", new Throwable());
			break;
		}
			
		default:
			flag = false;
			break;
		}
		return flag;
	}

	@Override
	public void onData(Object object) {
	}

	@Override
	public boolean handleEvent(AsyncTaskState event, TaskExecutor executor) {
		boolean flag = true;
		switch (event.getRetryCount()) {
		case 131143:{
			Message msg = Message.obtain();
			msg.what = 191;
			((MainFrontActivity) kernel).getHandler().sendMessage(msg);
			break;
		}
			
		default:
			flag = false;
			break;
		}
		return flag;
	}

}
