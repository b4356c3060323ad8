package com.quavivex.android.ecp.ui.callback;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;

import com.quavivex.android.ecp.R;

/**
 * Login button of the weibo login dialog: signs in with the typed name and password on a
 * WeiboLoginThread, behind a progress dialog; the dialog's LoginCallback gets the result.
 */
final class LoginClickListener implements View.OnClickListener {
	final WeiboLoginDialog dialog;

	LoginClickListener(WeiboLoginDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		String userName = ((EditText) dialog.findViewById(R.id.etxt_user_name)).getText().toString();
		String password = ((EditText) dialog.findViewById(R.id.etxt_password)).getText().toString();
		ProgressDialog progressDialog = new ProgressDialog(dialog.activity);
		progressDialog.setMessage(dialog.activity.getString(R.string.please_wait_for));
		progressDialog.show();
		dialog.dismiss();
		new WeiboLoginThread(this, dialog.loginType, dialog.consumerKey, dialog.consumerSecret,
				userName, password, dialog.activity, progressDialog, dialog.loginCallback).start();
	}
}
