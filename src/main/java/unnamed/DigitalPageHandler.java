/*
 * Listens for data and queues an InstalledAppsTask. When the result with code 131121 arrives, it
 * copies the result's records into the digital tab page's shared app list and posts message 269
 * with arg1 1 to the activity's handler.
 */
package unnamed;

import android.os.Message;

import com.obdenix.android.framework.page.digital.DigitalTabPage;
import com.quavivex.android.ecp.MainFrontActivity;

import java.util.List;

public final class DigitalPageHandler extends ListenerTask {

	public DigitalPageHandler(MainFrontActivity kernel) {
		super(kernel);
	}

	@Override
	public void registerHandlers() {
	}

	@Override
	public void onData(Object data) {
		MainFrontActivity kernel = (MainFrontActivity) this.kernel;
		kernel.taskExecutor.enqueue(new InstalledAppsTask(kernel), true, itemId);
	}

	@Override
	public boolean handleFailure(AsyncTaskState event, TaskExecutor listener) {
		return false;
	}

	@Override
	public boolean handleEvent(AsyncTaskState event, TaskExecutor listener) {
		boolean result = false;
		switch (event.getRetryCount()) {
		case 131121: {
			List<MessageRecord> installedApps = ((InstalledAppsResult) event).apps;
			// The shared list is replaced only when the result has records; with a null or empty
			// result the old list stays, but the message is still sent.
			if (installedApps != null && installedApps.size() > 0) {
				DigitalTabPage.appList.clear();
				for (int i = 0; i < installedApps.size(); i++) {
					MessageRecord m = installedApps.get(i);
					DigitalTabPage.appList.add(m);
				}
				installedApps.clear();
			}
			Message msg = new Message();
			msg.what = 269;
			msg.arg1 = 1;
			((MainFrontActivity) kernel).getHandler().sendMessage(msg);
			result = true;
			break;
		}
		}
		return result;
	}
}
