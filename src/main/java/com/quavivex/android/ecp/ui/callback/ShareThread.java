/*
 * Publishes a message off the UI thread, then hands the outcome back to it. Type 0 posts through
 * WeiboClient, and any other type goes through TencentWeiboShare; in both cases the token and
 * secret are set before sending. The progress dialog is dismissed after the network call returns.
 * The FlagText result is then shown as a toast by a runnable passed to runOnUiThread.
 */
package com.quavivex.android.ecp.ui.callback;

import android.app.Activity;
import android.app.ProgressDialog;

import com.quavivex.android.base.util.FlagText;
import com.quavivex.android.upload.AccessToken;
import com.quavivex.android.weibo.TencentWeiboShare;
import com.quavivex.android.weibo.WeiboClient;

final class ShareThread extends Thread {

	private final int type;

	private final AccessToken token;

	private final String text;

	private final ProgressDialog progressDialog;

	private final Activity activity;

	private ShareClickListener owner;

	ShareThread(ShareClickListener listener, int type, AccessToken accessToken,
			String message, ProgressDialog progressDialog, Activity context2) {
		super();
		owner = listener;
		this.type = type;
		token = accessToken;
		text = message;
		this.progressDialog = progressDialog;
		activity = context2;
	}

	public final void run() {
		if (type == 0) {
			WeiboClient client = new WeiboClient();
			client.setAccessToken(token.getToken(), token.getTokenSecret());
			FlagText result = client.publishStatus(text);
			progressDialog.dismiss();
			activity.runOnUiThread(new ShareResultRunnable2(this, result,
					activity));
		} else {
			TencentWeiboShare tencentWeiboShare = new TencentWeiboShare();
			tencentWeiboShare.setAccessToken(token.getToken(), token.getTokenSecret());
			FlagText result = tencentWeiboShare.share(text);
			progressDialog.dismiss();
			activity.runOnUiThread(new ShareResultRunnable(this, result,
					activity));
		}
	}
}
