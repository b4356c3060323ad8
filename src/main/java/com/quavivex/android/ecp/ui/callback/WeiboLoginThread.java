/*
 * Runs a Weibo login off the UI thread and reports the outcome back to it. For type 0, it
 * exchanges the username and password for an access token by xAuth. On success, it saves a history
 * record with the token and secret for the current user, and follows a fixed uid if the dialog's
 * follow checkbox is ticked. Any other type attempts no login and reports failure. In both
 * branches, the progress dialog is dismissed before the result runnable is posted with
 * runOnUiThread.
 */
package com.quavivex.android.ecp.ui.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.CheckBox;

import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.database.EcpContactDao;
import com.quavivex.android.ecp.model.MessageRecord;
import com.quavivex.android.ecp.system.ECPService;
import com.quavivex.android.ecp.ui.ECPApplication;
import com.quavivex.android.upload.AccessToken;
import com.quavivex.android.weibo.WeiboClient;

final class WeiboLoginThread extends Thread {

	private final int type;

	private final String consumerKey;

	private final String consumerSecret;

	private final String username;

	private final String password;

	private final Activity activity;

	private final ProgressDialog progressDialog;

	private final LoginCallback callback;

	private LoginClickListener owner;

	WeiboLoginThread(LoginClickListener dialog, int type, String consumerKey,
			String consumerSecret, String username, String password,
			Activity context2, ProgressDialog progressDialog,
			LoginCallback callback2) {
		super();
		owner = dialog;
		this.type = type;
		this.consumerKey = consumerKey;
		this.consumerSecret = consumerSecret;
		this.username = username;
		this.password = password;
		activity = context2;
		this.progressDialog = progressDialog;
		callback = callback2;
	}

	public final void run() {
		if (type == 0) {
			WeiboClient weiboClient = new WeiboClient(consumerKey,
					consumerSecret);
			weiboClient.setCredentials(username, password);
			// A null token means the login failed; LoginResultRunnable turns it into false.
			AccessToken accessToken = weiboClient.xAuth();
			if (accessToken != null) {
				EcpContactDao dao = ((ECPApplication) activity
						.getApplication()).dataEngine;
				// ECPService.currentUser must be set; a null user throws on this background thread
				// before the progress dialog is dismissed.
				ECPUser user = ECPService.currentUser;
				dao.insertHistory(new MessageRecord(user.userId, type, username,
						"", accessToken.getToken(), accessToken.getTokenSecret()));
				if (((CheckBox) owner.dialog.findViewById(R.id.cbo_attention))
						.isChecked()) {
					weiboClient.setAccessToken(accessToken.getToken(), accessToken.getTokenSecret());
					weiboClient.follow("YOUR_OFFICIAL_WEIBO_UID");
				}
			}
			progressDialog.dismiss();
			activity.runOnUiThread(new LoginResultRunnable(this, callback,
					accessToken));
		} else {
			progressDialog.dismiss();
			activity.runOnUiThread(new LoginFailedRunnable(this, callback));
		}
	}

}
