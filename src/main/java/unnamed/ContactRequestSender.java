/*
 * Turns a request bundle into a background group load and hands the finished lists to the UI.
 * onData reads "cmd_int" and "account" and queues a GroupSyncTask2, which reads groups through the
 * shared dataStore and submits a GroupSyncResult2. handleEvent then copies that result into
 * ContactGroupPage2's static fields and posts a message to the activity's handler.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.BaseBusinessActivity;

public final class ContactRequestSender extends ListenerTask {

	/**
	 * Built once per sender and read by each GroupSyncTask2 through its owner reference.
	 */
	GroupStore dataStore;

	public ContactRequestSender(BaseBusinessActivity kernel) {
		super(kernel);
		dataStore = new GroupStore(kernel);
	}

	@Override
	public final void onData(Object d) {
		if ((d != null) && d instanceof Bundle) {
			Bundle b = (Bundle) d;
			// A missing key reads as 0 for "cmd_int" and null for "account"; the task is queued
			// anyway.
			int cmd_int = b.getInt("cmd_int");
			String account = b.getString("account");
			GroupSyncTask2 hessianCall = new GroupSyncTask2(this,account,cmd_int);
			((BaseBusinessActivity) kernel).taskExecutor.enqueue(hessianCall, false, itemId);
		}
	}

	@Override
	public final void registerHandlers() {
	}

	@Override
	public final boolean handleFailure(AsyncTaskState result,
			TaskExecutor invoker) {
		// Only failures carrying GroupSyncTask2.CANCEL_TYPE are consumed; any other code returns
		// false so other listeners can take it.
		switch (result.getRetryCount()) {
		case GroupSyncTask2.CANCEL_TYPE:
			break;
		default:
			return false;
		}
		return true;
	}

	@Override
	public final boolean handleEvent(AsyncTaskState result,
			TaskExecutor invoker) {
		AppLog.logWarn(null, result.toString());
		switch (result.getRetryCount()) {
		case GroupSyncResult2.MSG_TYPE:
			Message msg = new Message();
			GroupSyncResult2 contactResult = (GroupSyncResult2) result;
			// Command 0xd1 also replaces checkedStates, while 0xd2 keeps the old one. Any other
			// command leaves msg.what at 0 and the static fields untouched, but the message is
			// still sent.
			switch(contactResult.cmd){
			case 0x000000d1:
				msg.what = contactResult.cmd;
				ContactGroupPage2.groupItems = contactResult.contacts;
				ContactGroupPage2.groupMap = contactResult.contactMap;
				ContactGroupPage2.checkedStates = contactResult.statusMap;
				break;
			case 0x000000d2:
				msg.what = contactResult.cmd;
				ContactGroupPage2.groupItems = contactResult.contacts;
				ContactGroupPage2.groupMap = contactResult.contactMap;
				break;
			}
			((BaseBusinessActivity) kernel).getHandler().sendMessage(msg);
			return true;
		default:
			return false;
		}
	}
}
