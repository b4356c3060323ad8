package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.MainFrontActivity;
import com.quavivex.android.ecp.SecondLeverPageActivity;

public final class RosterNumberHandler extends ListenerTask {

	EcpContactSync dataSource;

	public RosterNumberHandler(BaseBusinessActivity paramBaseBusinessActivity) {
		super(paramBaseBusinessActivity, false);
		this.dataSource = new EcpContactSync(paramBaseBusinessActivity);
	}

	/**
	 * Claims only the result type, logging an error each time.
	 */
	public final boolean handleFailure(AsyncTaskState paramAsyncTaskState,
			TaskExecutor paramTaskExecutor) {
		boolean flag = false;
		switch (paramAsyncTaskState.getRetryCount()) {
		case RosterNumberResult.TYPE:
			flag = true;
			AppLog.logError("CheckRosterResult  error");
			break;
		default:
			break;
		}
		return flag;
	}

	public final boolean handleEvent(AsyncTaskState paramAsyncTaskState,
			TaskExecutor paramTaskExecutor) {
		boolean flag = false;
		switch (paramAsyncTaskState.getRetryCount()) {
		case
		RosterNumberResult.TYPE: {
			RosterNumberResult localRosterNumberResult = (RosterNumberResult) paramAsyncTaskState;
			Message localMessage = Message.obtain();
			// The code is always 147; receivers tell replies apart by "ecp_account" and
			// "ecp_number".
			localMessage.what = 147;
			Bundle localBundle = new Bundle();
			localBundle.putString("ecp_account",
					localRosterNumberResult.ecpAccount);
			localBundle.putBoolean("ok", localRosterNumberResult.success);
			localBundle.putString("ecp_number",
					localRosterNumberResult.ecpNumber);
			localMessage.setData(localBundle);
			// Only these two activity types receive the message; any other kernel drops it, yet
			// the result still counts as handled.
			if ((this.kernel instanceof MainFrontActivity)) {
				((MainFrontActivity) this.kernel).getHandler()
						.sendMessage(localMessage);
			} else if ((this.kernel instanceof SecondLeverPageActivity)) {
				((SecondLeverPageActivity) this.kernel).getHandler()
						.sendMessage(localMessage);
			}
			flag = true;
			break;
		}
		}
		return flag;
	}

	public final void onData(Object paramObject) {
		// Null or non-Bundle data is ignored; a missing "cmd_int" gives request id 0.
		if ((paramObject != null) && ((paramObject instanceof Bundle))) {
			Bundle localBundle = (Bundle) paramObject;
			String str1 = localBundle.getString("account");
			String str2 = localBundle.getString("ecp_account");
			String str3 = localBundle.getString("ecp_number");
			int i = localBundle.getInt("cmd_int");
			TaskExecutor localTaskExecutor = ((BaseBusinessActivity) this.kernel).taskExecutor;
			// The request id comes before the ecp number in the task constructor's arguments.
			RosterNumberTask localRosterNumberTask = new RosterNumberTask(this,
					str1, str2, i, str3);
			localTaskExecutor.enqueue(localRosterNumberTask, true, this.itemId);
		}
	}

	public final void registerHandlers() {
	}
}
