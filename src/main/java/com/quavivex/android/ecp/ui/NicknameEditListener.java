/*
 * Checks a new nickname from a dialog and sends it through the service. An empty or too-long name
 * only shows a toast.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;

final class NicknameEditListener implements android.content.DialogInterface.OnClickListener {
    private MainActivity activity;
	private final EditText input;

	NicknameEditListener(MainActivity mainactivity, EditText editText){
        this.activity = mainactivity;
        this.input = editText;
    }

	public final void onClick(DialogInterface dialog,
			int which) {
		String nickname = this.input.getText().toString().trim();
		if (TextUtils.isEmpty(nickname)) {
			 CommonUtil.showToast(activity, R.string.user_nickname_is_null);
			return;
		}
		// The limit applies after trimming: a 16-character name passes, while 17 characters show
		// the out-of-limit toast.
		if (nickname.length() > 16) {
			CommonUtil.showToast(activity, R.string.out_limit);
			return;
		}
		// Only the first argument carries a value; the other three are passed as null.
		this.activity.ecpSession.modifyUser(nickname, null, null, null);
	}
}
