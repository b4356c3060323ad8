/*
 * Handles a tap in ContactsTabView's number-choice popup. It dismisses the popup, then dials the
 * chosen number when no bundle was given, or otherwise opens the message screen with it. Dialing
 * matches ContactsTabView.onContactAdd, choosing between PhoneManager and
 * CallBindingWithAccountPage by the stored dial call type.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.quavivex.android.ecp.MainFrontActivity;

final class PhoneItemClickListener implements AdapterView.OnItemClickListener {
	final ContactsTabView tabView;
	final String[] numbers;
	final Bundle extras;
	final boolean openAsMessage;

	PhoneItemClickListener(ContactsTabView v, String[] n, Bundle e, boolean msg) {
		this.tabView = v;
		this.numbers = n;
		this.extras = e;
		this.openAsMessage = msg;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		AppLog.logTrace("onItemclick");
		// position indexes numbers directly, because the popup's list adapter is built from the
		// same array.
		String number = this.numbers[position];
		AppLog.logTrace("number==" + number);
		this.tabView.popupWindow.dismiss();
		if (this.extras == null) {
			AppLog.logTrace("call");
			UserSettings userSettings = new UserSettings();
			CommonUtils.makeToast(tabView.context, "呼叫号码" + number).show();
			String type="";
			if (LoginState.getLoginBundle() != null) {
				type = DialPrefs
						.getInstance(tabView.context, LoginState.getLoginBundle().getString("account"))
						.getDialCallType();
			}
			if (TextUtils.isEmpty(type)
					|| !AccountType.ecp.getValue().equals(type)) {
				this.tabView.phoneManager.dial(this.tabView.context, number,this.tabView.phoneManager.getCurrentSimType(this.tabView.context));
			} else {
				String accumsize=userSettings.getBindPhone();
				CallBindingWithAccountPage callBindingWithAccountPage=new CallBindingWithAccountPage((MainFrontActivity) this.tabView.activity, number, accumsize);
				this.tabView.activity.showPage(callBindingWithAccountPage, 0);
			}
		} else {
			AppLog.logTrace("sms");

			// The number is also written into the shared bundle as sender, and openAsMessage picks
			// MessageMain mode 2 or 1.
			this.extras.putString("sender", number);
			tabView.openMessageMain(number,extras.getString("displayname"),openAsMessage);
		}
		AppLog.logTrace("end");
	}
}
