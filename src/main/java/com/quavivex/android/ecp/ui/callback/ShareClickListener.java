/*
 * On confirm, trims the typed message. An empty message closes the dialog and shows a toast
 * instead of sharing. Otherwise it closes the dialog, shows a cancelable progress dialog, and
 * starts a background ShareThread that posts the message using the record's stored token.
 */
package com.quavivex.android.ecp.ui.callback;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.ui.BaseECPActivity;
import com.quavivex.android.upload.AccessToken;

final class ShareClickListener implements android.content.DialogInterface.OnClickListener {

	private ShareDialog owner;
	private final EditText input;

	ShareClickListener(ShareDialog dialog, EditText input) {
		owner = dialog;
		this.input = input;
	}

	public final void onClick(DialogInterface dialog,
			int which) {
		String message = input.getText().toString().trim();
		if (TextUtils.isEmpty(message)) {
			dialog.dismiss();
			CommonUtil.showToast(owner.activity, "内容不能为空");
		} else {
			BaseECPActivity activity = owner.activity;
			int type = owner.type;
			// The token and its secret are taken from the saved record's extra and remark fields.
			AccessToken accessToken = new AccessToken(owner.record.extra,
					owner.record.remark);
			dialog.dismiss();
			ProgressDialog progressDialog = new ProgressDialog(activity);
			progressDialog.setMessage("正在提交分享到微博");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			progressDialog.show();
			new ShareThread(this, type, accessToken, message,
					progressDialog, activity).start();
		}
	}
}
