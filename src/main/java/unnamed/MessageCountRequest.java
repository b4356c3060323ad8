/*
 * Loads the system settings for an account and submits them as a MessageCountResult. onResume
 * creates the settings DAO and reads the account from the bundle, so it must come before execute.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * 消息数量设置
 * @see MessageCountResult
 */
public final class MessageCountRequest extends Task {
	public static final int TASK_CODE = 131182;
	Bundle bundle;
	String account;
	Context context;
	SystemSettingsDao systemSettingsDao;//读取系统设置的dao
	
	public MessageCountRequest(final Context context, final Bundle bundle){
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
		MessageCountResult result = new MessageCountResult(this);
		// Whatever the DAO returns is stored in the result unchanged, null included.
		result.settings = systemSettingsDao.getSystemSettings(account);
		submit(result, Priority.WAKE_UP);
	}

	@Override
	public final void onResume() {
		wakeable = true;
		systemSettingsDao = new SystemSettingsDao(context);
		account = bundle.getString("account");
		super.onResume();
	}
}
