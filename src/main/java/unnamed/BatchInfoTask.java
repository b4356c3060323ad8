/*
 * Reads "batch_id" and "cmd_int" from the Bundle at construction. In execute it queries the
 * batch's contacts through ContactDao, flags every one as selected and submits the result.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.util.Iterator;

final class BatchInfoTask extends Task {

	public static final int TASK_TYPE = -131154;
	final BatchInfoAction action;
	ContactDao batchDao;
	String batchId;
	int cmdInt;

	public BatchInfoTask(BatchInfoAction action, Context context,
			Bundle bundle) {
		super(TASK_TYPE);
		this.action = action;
		batchDao = new ContactDao(context);
		batchId = bundle.getString("batch_id");
		cmdInt = bundle.getInt("cmd_int");
	}

	@Override
	public int getRetryCount() {
		return -131154;
	}

	@Override
	public void execute() {
		BatchInfoEvent event = new BatchInfoEvent(this.action);

		event.batchList = this.batchDao.queryContacts(batchId);
		event.cmdInt = cmdInt;

		// A null list is passed on unchanged; the event is still submitted, so the page still gets
		// its message.
		if (event.batchList != null) {
			Iterator iterator = event.batchList.iterator();

			while (iterator.hasNext()) {
				// Each element must be a ForwardTarget, or the cast throws.
				ForwardTarget target = (ForwardTarget) iterator.next();
				target.selected = true;
			}
		}

		this.submit(event, Priority.WAKE_UP);
	}

	@Override
	public void onResume() {
		wakeable = true;
		super.onResume();
	}
}
