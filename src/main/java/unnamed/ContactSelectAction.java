/*
 * Reads a selection request from a Bundle: account, type, orgid, isaddnew, isEcpUser and
 * isForCircle. It then queues a ContactSelectTask with those values. When the task's
 * ContactSelectResult arrives, its fields are copied into ContactSelectActivity's static fields
 * and only a bare message 300 is sent. The activity must therefore read those statics when it
 * handles that message.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.ContactSelectActivity;

/**
 * 选择联系人
 * 
 * 
 */
public final class ContactSelectAction extends ListenerTask {

	public ContactSelectAction(final ContactSelectActivity activity) {
		super(activity);
	}

	@Override
	public final void onData(Object e) {
		if (e != null && (e instanceof Bundle)) {
			final Bundle data = (Bundle) e;
			final String account = data.getString("account");
			// type falls back to -1 when absent, and each boolean flag falls back to false.
			final int type = data.getInt("type", -1);
			final String orgId = data.getString("orgid");
			final boolean addNew = data.getBoolean("isaddnew", false);
			final boolean isEcpUser = data.getBoolean("isEcpUser", false);
			final boolean isForCircle = data.getBoolean("isForCircle_b", false);
			final ContactSelectTask task = new ContactSelectTask(this, account, orgId, type, addNew, isEcpUser, isForCircle);
			((ContactSelectActivity) kernel).taskExecutor.enqueue(task, true, itemId);
		}
	}

	@Override
	public final boolean handleFailure(final AsyncTaskState event, final TaskExecutor pe) {
		// Failures are never claimed.
		return false;
	}

	@Override
	public final boolean handleEvent(final AsyncTaskState event, final TaskExecutor pe) {
		boolean result;
		switch (event.getRetryCount()) {
		case ContactSelectResult.COMMAND_ID: {
			final ContactSelectResult contactResult = (ContactSelectResult) event;
			final Message msgToActivity = new Message();
			msgToActivity.what = 300;
			// The statics are written before sendMessage, so they are already set when the handler
			// runs.
			ContactSelectActivity.currentOrgId = contactResult.orgId;
			ContactSelectActivity.currentType = contactResult.type;
			ContactSelectActivity.currentAddNew = contactResult.addNew;
			ContactSelectActivity.currentCompanyContacts = contactResult.companyContacts;
			ContactSelectActivity.currentResultContacts = contactResult.resultContacts;
			((ContactSelectActivity) kernel).getHandler().sendMessage(msgToActivity);
			result = true;
		}
			break;
		default:
			result = false;
			break;
		}
		return result;
	}

	@Override
	public final void registerHandlers() {
	}

}
