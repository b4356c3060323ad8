/*
 * Sets the messages of one look-up key to the read state for the logged-in account through the
 * history DAO.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * 已读消息
 */
public final class MessageReadRequest extends Task {
	public static final int TASK_CODE = 131087;
	/**
	 * Evaluated at construction, so the account comes from the login bundle at that moment, not at
	 * execute time.
	 */
	String account = LoginState.getLoginBundle().getString("account");
	MessageHistoryDao2 historyDao;
	String lookUpKey;

	public MessageReadRequest(final Context context, final Bundle bundle) {
		super(TASK_CODE);
		lookUpKey = bundle.getString("look_up_key");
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
		MessageReadResult result = new MessageReadResult(this);
		result.updated = historyDao.updateStatusByFuseKey(account, lookUpKey,MessageState.readed.getValue());
	}

	@Override
	public final void onResume() {
		wakeable = true;
		super.onResume();
	}
}
