/*
 * A listener task whose only real work is runAndLog: it wraps the caller's callback, database and
 * two ids in a DatabaseUpgradeTask, submits it to the shared executor at this listener's item id,
 * and logs the returned value.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class DbTaskRunner extends ListenerTask {
	
	public DbTaskRunner(final ActivityContext ctx) {
		super(ctx);
	}
	
	@Override
	public boolean handleFailure(final AsyncTaskState ev, final TaskExecutor listener) {
		// Every failure is reported as not handled.
		return false;
	}
	
	@Override
	public boolean handleEvent(final AsyncTaskState ev, final TaskExecutor listener) {
		switch (ev.getRetryCount()) {
		case 131147:
			return true;
		default:
			break;
		}
		return false;
	}
	
	@Override
	public void onData(final Object data) {
	}
	
	@Override
	public void registerHandlers() {
	}
	
	/**
	 * Logs the result of submitting a DatabaseUpgradeTask under this listener's id to
	 * kernel.taskExecutor.
	 */
	public void runAndLog(final ActionCallback ac, final SQLiteDatabase db, final int user_id, final int contact_id) {
		LegacyDataImporter.logInfo("result=" + kernel.taskExecutor.submitAt(new DatabaseUpgradeTask(kernel, ac, db, user_id, contact_id), itemId));
	}
	
}
