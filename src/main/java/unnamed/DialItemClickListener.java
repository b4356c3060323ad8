/*
 * Handles a pick from a popup list of phone numbers. When extras were given, the chosen number
 * opens a message page. Otherwise a call starts, through the account-binding page when the saved
 * dial type equals the ecp account type, or else through the phone manager on the current SIM.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.quavivex.android.ecp.MainFrontActivity;

//拨打电话
final class DialItemClickListener implements AdapterView.OnItemClickListener
{
	final String[] numbers;
	final Bundle extras;
	final boolean needsConfirm;
	final LocalContactView owner;
	
	DialItemClickListener(LocalContactView sy1, String[] ss, Bundle bundle, boolean z)
	{
		owner = sy1;
		numbers = ss;
		extras = bundle;
		needsConfirm = z;
	}
	
	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		// The list position indexes the array directly, so the list must show the numbers in this
		// array's order.
		String s = numbers[i];
		owner.popupWindow.dismiss();
		if(extras != null)
		{
			extras.putString("sender", s);
			owner.openMessagePage(s, extras.getString("displayname"), needsConfirm);
			return;
		}
		UserSettings usersettings = new UserSettings();
		CommonUtils.makeToast(owner.context, (new StringBuilder("\u547C\u53EB\u53F7\u7801")).append(s).toString()).show();
		// Stays empty when there is no login bundle, which sends the call down the phone-manager
		// branch.
		String account = "";
		if(LoginState.getLoginBundle() != null){
			account = DialPrefs.getInstance(owner.context, LoginState.getLoginBundle().getString("account")).getDialCallType();
		}
		if(!TextUtils.isEmpty(account) && AccountType.ecp.getValue().equals(account))
			//用我们自己的账号拨打电话
		{
			CallBindingWithAccountPage page = new CallBindingWithAccountPage((MainFrontActivity)owner.activity, s, usersettings.getBindPhone());
	        owner.activity.showPage(page, 0);
			return;
		} else
			//用手机默认的拨打方式
		{
			owner.phoneManager.dial(owner.context, s, owner.phoneManager.getCurrentSimType(owner.context));
			return;
		}
	}
}
