/*
 * Looks up the group names a contact belongs to and reports them to the main activity. onData
 * reads account, contact_id, ecp_account and cmd_int from a Bundle and enqueues a
 * ContactGroupTask. The returned ContactGroupEvent is matched by code 131175. Only command 335
 * produces a message: its Bundle carries the group id array, the ok flag, the contact id and the
 * ecp account, and arg1 is set to 1.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.MainFrontActivity;

public final class ContactGroupAction extends ListenerTask {

	ContactDao2 dataService;

	public ContactGroupAction(ActivityContext ctx) {
		super(ctx, false);
		dataService = new ContactDao2(ctx);
	}

	@Override
	public void onData(Object data) {
		if (data != null && data instanceof Bundle) {
			Bundle bundle = (Bundle) data;
			String account = bundle.getString("account");
			int contactId = bundle.getInt("contact_id");
			int actionType = bundle.getInt("cmd_int");
			String ecpAccount = bundle
					.getString("ecp_account");
			kernel.taskExecutor.enqueue(new ContactGroupTask(this, account, ecpAccount,
					contactId, actionType), true, itemId);
		}
	}

	@Override
	public boolean handleEvent(AsyncTaskState task, TaskExecutor ctx) {
		switch (task.getRetryCount()) {
		default:
			return false;
		case ContactGroupEvent.TYPE:
			ContactGroupEvent event = (ContactGroupEvent) task;
			Message message = new Message();
			message.what = event.cmd;

			switch (event.cmd) {
			// Any other command still returns true but sends nothing.
			default:
				break;
			case 335:
				String[] groupIds = event.groupIds;
				Bundle bundle = new Bundle();
				bundle.putStringArray("group_id_array", groupIds);
				bundle.putBoolean("ok", event.ok);
				bundle.putInt("contact_id", event.contactId);
				bundle.putString("ecp_account", event.ecpAccount);
				message.arg1 = 1;
				message.setData(bundle);
				((MainFrontActivity) kernel).getHandler().sendMessage(message);
				break;
			}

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
