/*
 * Runs the same roster membership check as RosterCheckHandler, but always replies with message 147
 * and adds the ecp_number the caller supplied. onData unpacks account, ecp_account, ecp_number and
 * cmd_int from a Bundle into a RosterNumberTask. handleEvent routes the result to
 * MainFrontActivity or SecondLeverPageActivity.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.MainFrontActivity;
import com.quavivex.android.ecp.SecondLeverPageActivity;

public final class RosterNumberHandler extends ListenerTask {

	EcpContactSync dataSource;

	public RosterNumberHandler(BaseBusinessActivity activity) {
		super(activity, false);
		this.dataSource = new EcpContactSync(activity);
	}

	public final boolean handleFailure(AsyncTaskState task,
			TaskExecutor executor) {
		boolean flag = false;
		switch (task.getRetryCount()) {
		// Failures are claimed and logged only when they report the result code 131173, not the
		// task code.
		case RosterNumberResult.TYPE:
			flag = true;
			AppLog.logError("CheckRosterResult  error");
			break;
		default:
			break;
		}
		return flag;
	}

	public final boolean handleEvent(AsyncTaskState task,
			TaskExecutor executor) {
		boolean flag = false;
		switch (task.getRetryCount()) {
		case
		RosterNumberResult.TYPE: {
			RosterNumberResult result = (RosterNumberResult) task;
			Message message = Message.obtain();
			message.what = 147;
			Bundle data = new Bundle();
			data.putString("ecp_account",
					result.ecpAccount);
			data.putBoolean("ok", result.success);
			// The cmd_int carried as requestId is not placed in the message, so receivers tell
			// replies apart by ecp_account and ecp_number.
			data.putString("ecp_number",
					result.ecpNumber);
			message.setData(data);
			// A kernel of any other activity type gets no message, though the event still returns
			// true.
			if ((this.kernel instanceof MainFrontActivity)) {
				((MainFrontActivity) this.kernel).getHandler()
						.sendMessage(message);
			} else if ((this.kernel instanceof SecondLeverPageActivity)) {
				((SecondLeverPageActivity) this.kernel).getHandler()
						.sendMessage(message);
			}
			flag = true;
			break;
		}
		}
		return flag;
	}

	public final void onData(Object data) {
		if ((data != null) && ((data instanceof Bundle))) {
			Bundle bundle = (Bundle) data;
			String account = bundle.getString("account");
			String ecpAccount = bundle.getString("ecp_account");
			String ecpNumber = bundle.getString("ecp_number");
			int requestId = bundle.getInt("cmd_int");
			TaskExecutor executor = ((BaseBusinessActivity) this.kernel).taskExecutor;
			RosterNumberTask task = new RosterNumberTask(this,
					account, ecpAccount, requestId, ecpNumber);
			executor.enqueue(task, true, this.itemId);
		}
	}

	public final void registerHandlers() {
	}
}
