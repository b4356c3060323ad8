/*
 * Runs a ContactPageTask for the main activity and turns its result into a handler message whose
 * what is the current mode. onData enqueues the task. On type 131112, handleEvent builds the
 * message from the mode, sender and senderName fields, so these fields must hold the intended
 * values before the result arrives. Failures of type -131112 are claimed.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.MainFrontActivity;

public final class ChatMessageHandler extends ListenerTask {
	ContactDao2 contactDao ;
	EcpContactReader chatDao;
	int mode;
	String sender;
	int tag;
	String senderName;


	private ChatMessageHandler(MainFrontActivity owner) {
		super(owner);
		this.contactDao = new ContactDao2(owner);
		this.chatDao = new EcpContactReader(owner);
	}

	@Override
	public final boolean handleFailure(AsyncTaskState event, TaskExecutor listener) {
		switch (event.getRetryCount()) {
		case -131112:
			return true;
		}
		return false;
	}

	@Override
	public final boolean handleEvent(AsyncTaskState event, TaskExecutor listener) {
		switch (event.getRetryCount()) {
		case 131112:

			Message m2 = new Message();
			ContactPageResult msg2 = (ContactPageResult) event;
			// For a mode other than 40, 191 or 195 the new Message goes out with what left at 0.
			switch(mode) {

				case 40:
					m2.what = mode;
					break;
				case 191:
					m2.what = mode;
					break;
				case 195:
					// ok is true only when pageResult.nameRows is null; any non-null nameRows
					// gives false.
					boolean ok = msg2.pageResult.nameRows == null ? true : false;
					m2.what = mode;
					// Only mode 195 sets arg1 and attaches a Bundle; the other modes send a bare
					// what.
					m2.arg1 = 1;
					Bundle bundle = new Bundle();
					bundle.putString("sender", senderName);
					bundle.putBoolean("ok", ok);
					m2.setData(bundle);
					break;
			}
			((MainFrontActivity) kernel).getHandler().sendMessage(m2);
			return true;
		}
		return false;
	}

	@Override
	public final void onData(Object data) {
		// The data argument is ignored; every call enqueues a fresh task bound to this handler.
		ContactPageTask task = new ContactPageTask(this);
		((MainFrontActivity) kernel).taskExecutor.enqueue(task, true, itemId);
	}

	private void setSenderName(int mode, String sender, String senderName) {
		this.mode = mode;
		this.sender = sender;
		this.senderName = senderName;
	}

	private void setSenderInfo(int mode, String sender, int tag) {
		this.mode = mode;
		this.sender = sender;
		this.tag = tag;
	}

	@Override
	public final void registerHandlers() {
	}

}
