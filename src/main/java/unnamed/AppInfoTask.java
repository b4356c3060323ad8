/*
 * Reads one app record by id from AppTable on the executor and submits it in an AppInfoResult at
 * WAKE_UP priority.
 */
package unnamed;

import android.content.Context;

public final class AppInfoTask extends Task {
	public AppInfoTask(int i, Context context,String appId) {
		super(0);
		store = new AppTable(context);
		this.appId=appId;
	}

	private AppTable store;
	private String appId;

	@Override
	public final void onResume() {
		this.wakeable = true;
		super.onResume();
	}

	@Override
	public final void execute() {
		AppInfoResult result = new AppInfoResult(this);
		// The record is passed on unchecked; AppInfoAction handles a null record.
		MessageRecord appInfo=this.store.getAppById(appId);
		result.appInfo=appInfo;
		submit(result, Priority.WAKE_UP);
	}

	@Override
	public final int getRetryCount() {
		return TASK_CODE;
	}

	/**
	 * The negative of AppInfoResult.TYPE_CODE.
	 */
	public static final int TASK_CODE = -131122;
}
