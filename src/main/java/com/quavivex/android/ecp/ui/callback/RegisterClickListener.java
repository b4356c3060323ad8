package com.quavivex.android.ecp.ui.callback;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Register button of the weibo login dialog: the dialog goes and the weibo registration page
 * opens, as WeiboRegisterClickListener does for the login screen.
 */
final class RegisterClickListener implements View.OnClickListener {
	private final WeiboLoginDialog dialog;

	RegisterClickListener(WeiboLoginDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		dialog.activity.startActivity(new Intent("android.intent.action.VIEW",
				Uri.parse("http://service.weibo.com/reg/regindex.php")));
	}
}
