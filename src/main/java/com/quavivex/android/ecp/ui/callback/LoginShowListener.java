package com.quavivex.android.ecp.ui.callback;

import android.content.DialogInterface;
import android.view.View;

import com.quavivex.android.ecp.R;

/**
 * When the weibo login dialog shows, the name field takes the focus.
 */
final class LoginShowListener implements DialogInterface.OnShowListener {
	private final WeiboLoginDialog dialog;

	LoginShowListener(WeiboLoginDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onShow(DialogInterface d) {
		View name = dialog.findViewById(R.id.etxt_user_name);
		if (name != null)
			name.requestFocus();
	}
}
