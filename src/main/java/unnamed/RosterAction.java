/*
 * Loads an account's roster on the task executor and publishes it to ContactsPage. onData reads
 * "account" and "cmd_int" from a Bundle and enqueues a RosterTask. The RosterEvent comes back
 * under code 131145, and its command becomes the what of the message sent to the main activity.
 * Commands 138 and 139 both replace ContactsPage.contactList, and every command still sends a
 * message.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.MainFrontActivity;

public final class RosterAction extends ListenerTask {

	/**
	 * Built in the field initializer, which runs after the super constructor, so it uses the
	 * kernel ListenerTask set there.
	 */
	RosterDao dataService = new RosterDao(kernel);

	public RosterAction(MainFrontActivity ctx) {
		super(ctx);
	}

	@Override
	public void onData(Object data) {
		if (data != null)
			{
			// Any non-null data that is not a Bundle throws ClassCastException here.
			Bundle bundle = (Bundle) data;
			String account = bundle.getString("account");
			int cmdInt = bundle.getInt("cmd_int");
			((MainFrontActivity) kernel).taskExecutor.enqueue(new RosterTask(this, account, cmdInt), true, itemId);
			}
	}

	@Override
	public boolean handleEvent(AsyncTaskState task, TaskExecutor ctx) {
		switch (task.getRetryCount()) {
		default:
			return false;
		case RosterEvent.TYPE:
			Message message = new Message();
			RosterEvent event = (RosterEvent) task;
			AppLog.logError("mCommand=" + event.command);
			message.what = event.command;
			switch (event.command) {
			default:
				break;
			case 138:
				ContactsPage.contactList = null;
				ContactsPage.contactList = event.rosterList;
				break;
			case 139:
				ContactsPage.contactList = null;
				ContactsPage.contactList = event.rosterList;
				break;
			}

			((MainFrontActivity) kernel).handler.sendMessage(message);

			return true;
		}
	}

	@Override
	public void registerHandlers() {
	}

	@Override
	public boolean handleFailure(AsyncTaskState o, TaskExecutor ctx) {
		switch (o.getRetryCount()) {
		default:
			return false;
		// A failed RosterTask, code -131145, is logged and counted as handled.
		case -131145:
			AppLog.logWtf("GetNewRosterAction Exception!!!");
			break;
		}

		return true;
	}
}
