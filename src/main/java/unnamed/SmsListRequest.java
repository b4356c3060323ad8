/*
 * Deletes the messages of several look-up keys for an account and collects the keys that fail. It
 * then blanks each key's DialPrefs entry and submits a SmsListResult. onResume creates the DAO and
 * reads the account and key list, so it must run first.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 消息列表
 * @see SmsListResult
 */
public final class SmsListRequest extends Task {
	public static final int TASK_CODE = 131180;
	Bundle bundle;
	ArrayList lookUpKeys;
	String account;
	Context context;
	MessageHistoryDao messageDao;
	
	public SmsListRequest(final Context context, final Bundle bundle){
		super(TASK_CODE);
		this.context = context;
		this.bundle = bundle;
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
		SmsListResult result = new SmsListResult(this);
		ArrayList failedKeys = new ArrayList();
		// success is the DAO's overall outcome, and the DAO fills failedKeys during the same call.
		result.success = messageDao.deleteFuseMessages(account, lookUpKeys, failedKeys);
		result.failedKeys = failedKeys;
		//修改dialPrefs对应的key的值为""
		Iterator it = lookUpKeys.iterator();
		String tmpKey = null;
		// Every key is blanked whether or not its delete failed, and the write is skipped when the
		// stored value is already empty. The prefs are opened with the login bundle's account, not
		// the account field.
		while(it.hasNext()) {
			tmpKey = (String) it.next();
			if (!DialPrefs.getInstance(context, LoginState.getLoginBundle().getString("account"))
					.getString(tmpKey).equals("")) {
			DialPrefs.getInstance(context, LoginState.getLoginBundle().getString("account"))
					.putString(tmpKey, "");
			}
		}

		submit(result, Priority.WAKE_UP);
	}

	@Override
	public final void onResume() {
		wakeable = true;
		messageDao = new MessageHistoryDao(context);
		account = bundle.getString("account");
		lookUpKeys = bundle.getStringArrayList("look_up_key");
		super.onResume();
	}
}
