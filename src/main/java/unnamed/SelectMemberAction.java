/*
 * Expands the contacts picked for a multi-party call into callable phone entries. The caller's
 * selectedContacts list is kept here and read by SelectMemberTask, which clears it. onData ignores
 * its argument and always enqueues that task. handleEvent replaces
 * MultiCallMemberPage.otherThirdList with the event's members and sends message 140 with arg1 set
 * to 1.
 */
package unnamed;

import android.os.Message;

import com.quavivex.android.ecp.BaseBusinessActivity;

import java.util.ArrayList;

public final class SelectMemberAction extends ListenerTask {
	ArrayList selectedContacts;
	EcpContactSync dataService;

	public SelectMemberAction(BaseBusinessActivity ctx, ArrayList selectedContacts) {
		super(ctx);
		this.dataService = new EcpContactSync(ctx);
		this.selectedContacts = selectedContacts;
	}

	@Override
	public void onData(Object data) {
		((BaseBusinessActivity) kernel).taskExecutor.enqueue(new SelectMemberTask(this, kernel), true, itemId);
	}

	@Override
	public boolean handleEvent(AsyncTaskState task, TaskExecutor ctx) {
		switch (task.getRetryCount()) {
		default:
			return false;
		case 131174:
			SelectMemberEvent event = (SelectMemberEvent) task;
			// Clearing first leaves the page list holding only this run's entries.
			MultiCallMemberPage.otherThirdList.clear();
			MultiCallMemberPage.otherThirdList.addAll(event.members);
			AppLog.logNotice("GetCtcSelectMemberAction ioHandle\t-\t-\t-\t");
			Message msg = Message.obtain();
			msg.what = 140;
			msg.arg1 = 1;
			((BaseBusinessActivity) kernel).getHandler().sendMessage(msg);
			return true;
		}
	}

	@Override
	public void registerHandlers() {

	}

	@Override
	public boolean handleFailure(AsyncTaskState o, TaskExecutor ctx) {
		return false;
	}
}
