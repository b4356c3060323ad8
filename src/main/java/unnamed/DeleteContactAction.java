/*
 * Deletes one stored contact. onData builds a ContactListResponse around the contact_id from the
 * Bundle and queues a DeleteContactTask, which works through this action's contactDao. The task's
 * DeleteContactResult is reported to the BaseBusinessActivity handler as message 76, with the
 * success flag both in obj and under the key ok.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.BaseBusinessActivity;

/**
 * 删除老联系人
 * 
 */
public final class DeleteContactAction extends ListenerTask {
	ContactDao2 contactDao;

	public DeleteContactAction(final BaseBusinessActivity activity) {
		super(activity, false);
		// Shared with DeleteContactTask through its action field.
		contactDao = new ContactDao2(activity);
	}

	@Override
	public final void onData(final Object e) {
		if (e != null && (e instanceof Bundle)) {
			final Bundle data = (Bundle) e;
			final String account = data.getString("account");
			// getInt gives 0 when contact_id is missing, so the task then runs with id 0.
			final int contactId = data.getInt("contact_id");
			final ContactListResponse contact = new ContactListResponse(-1);
			contact.setContactId(contactId);
			// The Account argument is null; the task only uses the account string.
			final DeleteContactTask task = new DeleteContactTask(this, kernel, contact, null, account);
			((BaseBusinessActivity) kernel).taskExecutor.enqueue(task, true, itemId);
		}
	}

	@Override
	public final boolean handleFailure(final AsyncTaskState event, final TaskExecutor pe) {
		boolean result;
		switch (event.getRetryCount()) {
		// Only failures tagged with DeleteContactResult.COMMAND_ID are logged and claimed.
		case DeleteContactResult.COMMAND_ID:
			AppLog.logError("DeleteContactAction exception!!!");
			result = true;
			break;
		default:
			result = false;
			break;
		}
		return result;
	}

	@Override
	public final boolean handleEvent(final AsyncTaskState event, final TaskExecutor pe) {
		boolean result;
		switch (event.getRetryCount()) {
		case DeleteContactResult.COMMAND_ID: {
			final Message msgToActivity = Message.obtain();
			final DeleteContactResult contactResult = (DeleteContactResult) event;
			msgToActivity.what = 76;
			// obj gets the boxed boolean, and the same value also goes into the Bundle, so a
			// handler can read either one.
			msgToActivity.obj = contactResult.success;
			msgToActivity.arg1 = 1;
			final Bundle data = new Bundle();
			data.putBoolean("ok", contactResult.success);
			msgToActivity.setData(data);
			((BaseBusinessActivity)kernel).getHandler().sendMessage(msgToActivity);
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
