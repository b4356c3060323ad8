/*
 * A styled login dialog for a Weibo account. It holds the consumer key and secret, the activity,
 * the callback and the login type for the click listeners it creates. The public constructor casts
 * its context to Activity, so any other context fails with ClassCastException. When loginType is
 * 1, the bind text and the follow checkbox label switch to the Tencent strings. The close,
 * register and login buttons each get their own listener in onCreate.
 */
package com.quavivex.android.ecp.ui.callback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quavivex.android.ecp.R;

public final class WeiboLoginDialog extends Dialog {

	String consumerKey;

	String consumerSecret;

	Activity activity;

	LoginCallback loginCallback;

	int loginType = 0;

	public WeiboLoginDialog(Context context) {
		this((Activity) context, "YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET");
	}

	private WeiboLoginDialog(Context context, String consumerKey,
			String consumerSecret) {
		super(context, R.style.custom_dialog);
		activity = (Activity) context;
		this.consumerKey = new String(consumerKey);
		this.consumerSecret = new String(consumerSecret);
	}

	public final void setLoginCallback(LoginCallback loginCallback2) {
		loginCallback = loginCallback2;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weibo_login_dlg);
		if (1 == loginType) {
			((TextView) findViewById(R.id.text_bind)).setText(activity
					.getText(R.string.weibo_tencent_bind));
			((CheckBox) findViewById(R.id.cbo_attention))
					.setText(activity.getText(R.string.weibo_tencent_attention));
		}
		((Button) findViewById(R.id.btn_close)).setOnClickListener(new CloseClickListener(this));
		((Button) findViewById(R.id.btn_register))
				.setOnClickListener(new RegisterClickListener(this));
		((Button) findViewById(R.id.btn_login)).setOnClickListener(new LoginClickListener(this));
		setOnShowListener(new LoginShowListener(
				this));
	}
}
