/*
 * Starts a PermissionQueryTask from a bundle's "type", "orgid" and "isaddnew" values. On code
 * 0x0002004C (131148) it passes the whole PermissionQueryResult as msg.obj, with what 293, to
 * MainFrontActivity's handler. handleFailure returns false for every code, so no failure is
 * consumed here.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.MainFrontActivity;

public final class PermissionQueryHandler extends ListenerTask {

	/**
	 * Same object as kernel, kept with its concrete type.
	 */
	private MainFrontActivity activity;

	public PermissionQueryHandler(MainFrontActivity kernel) {
		super(kernel);
		this.activity = kernel;
	}

	@Override
	public final void onData(Object d) {
		if ((d != null) && d instanceof Bundle) {
			Bundle b = (Bundle) d;
			// Absent keys give a type of -1, a null orgId and an isAddNew of false.
			int type = b.getInt("type", -1);
			String orgId = b.getString("orgid");
			boolean isAddNew = b.getBoolean("isaddnew", false);
            AppLog.logTrace("action::start::orgid == "+orgId);
            AppLog.logTrace("action::start::type == "+type);
			PermissionQueryTask hessianCall = new PermissionQueryTask(this,
					orgId, type, isAddNew);
			((MainFrontActivity) kernel).taskExecutor.enqueue(hessianCall, true, itemId);
		}
	}

	@Override
	public final boolean handleEvent(AsyncTaskState result, TaskExecutor invoker) {
		switch (result.getRetryCount()) {
		case PermissionQueryResult.MSG_TYPE:
			PermissionQueryResult hs = (PermissionQueryResult) result;
			Message msg = new Message();
			msg.what = 293;
			msg.obj = hs;
			((MainFrontActivity) kernel).handler.sendMessage(msg);
			return true;
		default:
			return false;
		}
	}

	@Override
	public final boolean handleFailure(AsyncTaskState result, TaskExecutor invoker) {
		return false;
	}

	@Override
	public final void registerHandlers() {

	}
}
