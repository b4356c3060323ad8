package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class DbTaskRunner extends ListenerTask {
	
	public DbTaskRunner(final ActivityContext ctx) {
		super(ctx);
	}
	
	@Override
	public boolean interceptEvent(final Event ev, final EventListener listener) {
		// Never intercepts any event.
		return false;
	}
	
	@Override
	public boolean handleEvent(final Event ev, final EventListener listener) {
		// Only this one retry count is reported as handled; every other value returns false.
		switch (ev.getRetryCount()) {
		case 131147:
			return true;
		default:
			break;
		}
		return false;
	}
	
	@Override
	public void onData(final Object paramObject) {
	}
	
	@Override
	public void registerHandlers() {
	}
	
	/**
	 * Logs the result of submitting a DatabaseUpgradeTask with taskListener to
	 * kernel.taskExecutor.
	 */
	public void runAndLog(final ActionCallback ac, final SQLiteDatabase db, final int user_id, final int contact_id) {
		LegacyDataImporter.logInfo("result=" + kernel.taskExecutor.execute(new DatabaseUpgradeTask(kernel, ac, db, user_id, contact_id), taskListener));
	}
	
}
