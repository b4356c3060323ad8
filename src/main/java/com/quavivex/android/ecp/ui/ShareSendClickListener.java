package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import com.quavivex.android.weibo.WeiboClient;

/**
 * "Send" of the share dialog: the text goes to Weibo with the token that the authorization gave,
 * then the web screen closes.
 */
final class ShareSendClickListener implements DialogInterface.OnClickListener {
	private final EditText contentEdit;
	private final String token;
	private final String tokenSecret;
	private final Runnable done;

	ShareSendClickListener(EditText contentEdit, String token, String tokenSecret, Runnable done) {
		this.contentEdit = contentEdit;
		this.token = token;
		this.tokenSecret = tokenSecret;
		this.done = done;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		WeiboClient client = new WeiboClient();
		client.setAccessToken(this.token, this.tokenSecret);
		client.publishStatus(this.contentEdit.getText().toString());
		dialog.dismiss();
		this.done.run();
	}
}
