/*
 * Checks in the background whether an account's roster holds a given ECP account, and posts the
 * answer to the hosting BaseBusinessActivity's handler. The request's cmd_int becomes the reply's
 * message code, so each caller picks its own what and gets back the ecp_account it asked about
 * along with an ok flag.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.BaseBusinessActivity;

public final class RosterCheckHandler extends ListenerTask {

	EcpContactSync dataSource;

	public RosterCheckHandler(BaseBusinessActivity baseBusinessActivity) {
		super(baseBusinessActivity);
		this.dataSource = new EcpContactSync(baseBusinessActivity);
	}

	public final boolean handleFailure(AsyncTaskState asyncTaskState,
			TaskExecutor taskExecutor) {
		boolean z = true;
		switch (asyncTaskState.getRetryCount()) {
		// Failures are claimed and logged only when they report the result code 131170; every
		// other code returns false.
		case RosterCheckResult.TYPE:
			AppLog.logError("CheckRosterResult  error");
			break;
		default:
			z = false;
			break;
		}
		return z;
	}

	public final boolean handleEvent(AsyncTaskState asyncTaskState,
			TaskExecutor taskExecutor) {
		boolean z = true;
		switch (asyncTaskState.getRetryCount()) {
		case RosterCheckResult.TYPE:
			RosterCheckResult rosterCheckResult = (RosterCheckResult) asyncTaskState;
			Message message = Message.obtain();
			// For example, a request with cmd_int 5 and a matching entry replies with what 5, arg1
			// 1 and ok true.
			message.what = rosterCheckResult.what;
			message.arg1 = 1;
			Bundle bundle = new Bundle();
			bundle.putString("ecp_account", rosterCheckResult.ecpAccount);
			bundle.putBoolean("ok", rosterCheckResult.success);
			message.setData(bundle);
			((BaseBusinessActivity) this.kernel).getHandler().sendMessage(
					message);
			break;
		default:
			z = false;
			break;
		}
		return z;
	}

	public final void onData(Object obj) {
		boolean z = true;
		if (obj != null && (obj instanceof Bundle)) {
			Bundle bundle = (Bundle) obj;
			TaskExecutor taskExecutor = ((BaseBusinessActivity) this.kernel).taskExecutor;
			RosterCheckTask rosterCheckTask = new RosterCheckTask(this,
					bundle.getString("account"),
					bundle.getString("ecp_account"),
					bundle.getInt("cmd_int"));
			taskExecutor.enqueue(rosterCheckTask, z, this.itemId);
		}
	}

	public final void registerHandlers() {
	}
}
