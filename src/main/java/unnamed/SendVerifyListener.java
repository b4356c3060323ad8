/*
 * Confirm-button handler for FriendDetailPage's verification dialog. It hides the soft keyboard
 * first. Then it checks the network on the page's context: with no network it shows an alert built
 * from the access_server_failed string, and otherwise it shows a sending toast on the page's
 * activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class SendVerifyListener implements DialogInterface.OnClickListener {
	final FriendDetailPage view;
	final InputMethodManager imm;
	final EditText et;

	SendVerifyListener(FriendDetailPage page, InputMethodManager imm, EditText et) {
		this.view = page;
		this.imm = imm;
		this.et = et;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		CommonUtils.hideSoftKeyboard(imm, et);
		if (!NetworkUtil.isNetworkAvailable(this.view.context)) {
			CommonUtils.showAlertDialog(this.view.context.getString(
					R.string.access_server_failed, "发送验证"),
					this.view.context, false);
		} else {
			CommonUtils.showToast(this.view.activity, "发送验证中。。。");
		}
	}
}
