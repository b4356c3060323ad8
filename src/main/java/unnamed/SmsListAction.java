/*
 * Takes the string list under "smslist" from a Bundle and submits an SmsDeleteRequest with it at
 * this action's itemId. handleEvent claims id 131141 without further work, and no failures are
 * claimed.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

public final class SmsListAction extends ListenerTask {//处理短信列表

	public SmsListAction(ActivityContext activityContext) {
		super(activityContext);
	}

	@Override
	public final void onData(Object data) {
		if (data != null && data instanceof Bundle) {
			// A missing key gives a null list, which is passed on as is.
			ArrayList<String> smsList = ((Bundle) data).getStringArrayList("smslist");
			kernel.taskExecutor.submitAt(
					new SmsDeleteRequest(kernel, smsList), itemId);
		}

	}

	@Override
	public final boolean handleEvent(AsyncTaskState event, TaskExecutor eventListener) {
		switch (event.getRetryCount()) {
		case 131141:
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
