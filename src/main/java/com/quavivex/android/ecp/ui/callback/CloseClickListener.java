package com.quavivex.android.ecp.ui.callback;

import android.view.View;

/**
 * Close button of the weibo login dialog: the dialog goes, nobody is signed in.
 */
final class CloseClickListener implements View.OnClickListener {
	private final WeiboLoginDialog dialog;

	CloseClickListener(WeiboLoginDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
