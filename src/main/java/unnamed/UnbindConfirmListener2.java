/*
 * When the user confirms removal of the phone binding, it closes the dialog, sets bindPhone to
 * null, stores local dialling for the account, marks the page with unbindPending and goes back.
 */
package unnamed;

import android.content.DialogInterface;

import com.quavivex.android.ecp.BaseBusinessActivity;

final class UnbindConfirmListener2 implements DialogInterface.OnClickListener {

	final AccountSettingsPage page;


	/**
	 * Instantiates a new unbind confirm listener2.
	 *
	 * @param accountSettingsPage the account settings page
	 */
	UnbindConfirmListener2(AccountSettingsPage accountSettingsPage) {
		super();
		this.page = accountSettingsPage;
	}

	/**
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface,
	 *      int)
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		// 用户选择了“确定”，删除号码绑定
		LoginState.getLoginBundle().putString("bindPhone", null);
		DialPrefs.getInstance(page.context,LoginState.getLoginBundle()
				.getString("account")).setDialCallType(
				AccountType.local.getValue());
		// Set before onBackPressed, so any handling triggered by going back already sees it as
		// true.
		page.unbindPending = true;
		((BaseBusinessActivity) page.activity).onBackPressed();
	}

}
