/*
 * Looks up a contact for an account by sender or recipient phone and submits it as a
 * ReadFlagResult. onResume builds the contact source and fills the lookup fields from the bundle,
 * so it must run before execute.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * 首页联系人未读列标记请求
 * {@link ReadFlagResult}
 * 
 */
public final class ReadFlagRequest extends Task {
	public static final int TASK_CODE = 131184;
	Bundle bundle;
	Context context;
	String account;
	String phone;
	String fromPhone;
	String toPhone;
	int msgType;
	ContactDataSource contactDataSource;
	
	public ReadFlagRequest(Context context, Bundle bundle){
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
		ReadFlagResult result = new ReadFlagResult(this);
		result.contact = contactDataSource.findContact(account, fromPhone, toPhone);
		submit(result, Priority.WAKE_UP);
	}

	@Override
	public final void onResume() {
		wakeable = true;
		contactDataSource = new ContactDataSource(context);
		account = bundle.getString("account");
		phone = bundle.getString("phone");
		msgType = bundle.getInt("msgType");
		// msgType 1 searches by recipient (toPhone is phone), 2 by sender (fromPhone is phone);
		// any other value leaves both fields as they were, null on a first resume.
		if (1 == msgType) {
			fromPhone = null;
			toPhone = phone;
		} else if (2 == msgType) {
			fromPhone = phone;
			toPhone = null;
		}
		super.onResume();
	}
}
