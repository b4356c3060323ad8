/*
 * Saves one message through the history DAO and submits the saved id and name, with the message's
 * fileName, as a MessageReceiveResult. The DAO is built at construction, so onResume only sets the
 * wake flag.
 */
package unnamed;

import android.content.Context;

import logic.extenal.android.bean.Message_History;

/**
 * 接收离线消息
 * @see MessageReceiveResult
 */
public final class MessageHistoryRequest extends Task {
	public static final int TASK_CODE = 131084;
	Message_History message;
	MessageHistoryDao2 historyDao;
	
	public MessageHistoryRequest(final Context context, final Message_History message) {
		super(TASK_CODE);
		this.message = message;
		historyDao = new MessageHistoryDao2(context);
	}

	@Override
	public final int getRetryCount() {
		return TASK_CODE;
	}
	@Override
	public final void refreshContent() {
		super.refreshContent();
	}
	
	@Override
	public final void execute() {
		MessageReceiveResult result = new MessageReceiveResult(this);		
		// A payload whose httpType is not the DOWNLOAD prefix is set to the UPLOAD prefix before
		// saving; a null payload is left alone.
		if (message.payload != null
				&& !TransferDirection.DOWNLOAD.getPrefix().equals(message.payload.httpType)) {		
			message.payload.httpType = TransferDirection.UPLOAD.getPrefix();
		}
		IdNamePair idName = historyDao.saveMessage(message);
		// A null save result is turned into a NullPointerException, so nothing is submitted for
		// that message.
		if (idName == null) {
			throw new NullPointerException();
		}
		result.id = idName.id;
		result.name = idName.name;
		result.fileName = message.fileName;
		submit(result, Priority.WAKE_UP);
	}

	@Override
	public final void onResume() {	
		wakeable = true;
		super.onResume();
	}
}
