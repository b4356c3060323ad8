/*
 * Deletes call-log rows by id as a queued task. onData reads the ids string list from a Bundle and
 * enqueues a DeleteCallLogTask. When its DeleteCallLogResult comes back, handleEvent posts message
 * 279 to the activity handler only if the reported count is above zero. Failures are never
 * claimed.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.BaseBusinessActivity;

import java.util.ArrayList;

public final class DeleteCallLogAction extends ListenerTask {
	public static String idsKey = "ids";

	public DeleteCallLogAction(BaseBusinessActivity kernel) {
		super(kernel);
	}

	@Override
	public final void registerHandlers() {
	}

	@Override
	public final boolean handleFailure(AsyncTaskState state, TaskExecutor executor) {
		return false;
	}

	@Override
	public final boolean handleEvent(AsyncTaskState state, TaskExecutor executor) {
		boolean result = true;

		switch (state.getRetryCount()) {
			case DeleteCallLogResult.CODE: {
				int count = ((DeleteCallLogResult)state).count;
				// A count of 0, or -1 from an empty id list, posts nothing.
				if(count > 0){
					Message msg = new Message();
					msg.what = 279;
					((BaseBusinessActivity)kernel).getHandler().sendMessage(msg);
				}
				break;
			}

			default: {
				result = false;
				break;
			}
		}

		return result;
	}

	@Override
	public final void onData(Object object) {
		if (object instanceof Bundle) {
			Bundle bundle = (Bundle) object;
			ArrayList<String> ids = bundle.getStringArrayList(idsKey);
			((BaseBusinessActivity)kernel).taskExecutor.enqueue(new DeleteCallLogTask(this,kernel,ids), true, itemId);
		}
	}

}
