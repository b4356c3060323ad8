/*
 * Receives the result of a platform-0 post started by ImSendTask. An error is shown as a toast on
 * the UI thread. On success it deletes the content file while sendReady is still true, removes the
 * message id from the page's pending set, marks the page's current message as sent, and appends a
 * notice chosen by send mode.
 */
package unnamed;

import com.quavivex.android.ecp.MessageMain;

import java.io.IOException;

import logic.extenal.android.bean.Message_History;

final class ImSendCallback implements ResponseCallback{

	final ImSendTask task;

	@Override
	public final void onError(OAuthException error) {
		((MessageMain) task.page.activity).runOnUiThread(new ImSendErrorToast(this, error));
	}

	@Override
	public final void onIoError(IOException ioexception) {

	}

	@Override
	public final void onSuccess(String response) {
		if (task.content != null) {
			if (task.sendReady) {
				CommonUtils.deleteFile(task.content);
			}
		}
		task.page.pendingTasks.remove(Integer.valueOf(task.messageId));
		new MessageHistoryDao2(task.page.context).updateStatusById(task.page.currentMessage.kind, MessageState.sent.getValue());
		Message_History history = task.page.createMessage();
		history.thumbPath = ChatType.I.getValue();
		if (ImSendTask.SEND_MODE_FILE == task.sendType) {
			history.location = task.page.sentFileNotice();
		} else if (ImSendTask.SEND_MODE_TEXT == task.sendType) {
			history.location = task.page.sentContentNotice();
		} else {
			history.location = task.page.sentShareNotice();
		}
		history.description = MessageState.readed.getValue();
		task.page.sendMessage(history);
		// The notice becomes current, so the next success marks it as sent rather than the earlier
		// message.
		task.page.currentMessage = history;
	}

	ImSendCallback(ImSendTask sendTask) {
		task = sendTask;
	}
}
