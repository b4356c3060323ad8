package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.MessageMain;

/**
 * Looks up the local contact of a chat opened from a notification ("account", "phone",
 * "msgType": ReadFlagRequest) and hands it to ImMessagePage as pendingChatInfo with message 326.
 */
public final class MessageFlagAction extends ListenerTask {

	public MessageFlagAction(ActivityContext context) {
		super(context, false);
	}

	@Override
	public final void onData(Object data) {
		// Non-Bundle data, including null, is ignored.
		if (data instanceof Bundle) {
			kernel.taskExecutor.submitAt(new ReadFlagRequest(kernel, (Bundle) data), itemId);
		}
	}

	@Override
	public final boolean handleEvent(AsyncTaskState event, TaskExecutor executor) {
		switch (event.getRetryCount()) {
		case ReadFlagResult.TASK_CODE:
			FileInfo contact = ((ReadFlagResult) event).contact;
			// No local contact: the page keeps what it has.
			if (contact != null) {
				ChatContactInfo info = new ChatContactInfo();
				info.contactId = contact.type;
				info.receiver = contact.path;
				info.nickName = contact.md5;
				info.ecpAccount = contact.path;
				ImMessagePage.pendingChatInfo = info;
				Message msg = Message.obtain();
				msg.what = 326;
				msg.setData(new Bundle());
				((MessageMain) kernel).getHandler().sendMessage(msg);
			}
			return true;
		}
		return false;
	}

	@Override
	public final boolean handleFailure(AsyncTaskState event, TaskExecutor executor) {
		return event.getRetryCount() == ReadFlagResult.TASK_CODE;
	}

	@Override
	public final void registerHandlers() {
	}
}
