/*
 * Opens a dialog-styled binding screen for a weibo platform, reading the consumer key, secret and
 * platform from the starting intent, with fallbacks when the strings are absent. Platform 1 swaps
 * the bind and follow texts, and each of the three buttons gets its own listener built with this
 * activity.
 */
package com.quavivex.android.ecp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quavivex.android.ecp.R;

/**
 * 微博登陆窗口
 *
 */
public class WeiboLoginActivity extends BaseECPActivity {
	/**
	 * Platform codes accepted in the Platform extra; only the value 1 changes the screen.
	 */
	public static int PLATFORM_SINA = 0;
	public static int PLATFORM_TENCENT = 1;
	public static int PLATFORM_OTHER = 2;

	private static String EXTRA_CONSUME_KEY = "ConsumeKey";
	private static String EXTRA_CONSUME_SECRET = "ConsumeSecret";
	private static String EXTRA_PLATFORM = "Platform";

	int platform;
	String consumeKey;
	String consumeSecret;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The dialog theme is set before setContentView so the inflated layout picks it up.
		setTheme(android.R.style.Theme_Dialog);
		setContentView(R.layout.weibo_login_dlg);

		Intent intent = getIntent();
		consumeKey = intent.getStringExtra(EXTRA_CONSUME_KEY);
		if(consumeKey == null) {
			consumeKey = "YOUR_WEIBO_CONSUMER_KEY";
		}

		consumeSecret = intent.getStringExtra(EXTRA_CONSUME_SECRET);
		if(consumeSecret == null)
			consumeSecret = "YOUR_WEIBO_CONSUMER_SECRET";

		// A missing platform extra reads as 0, the same as PLATFORM_SINA, so the default texts
		// stay.
		platform = intent.getIntExtra(EXTRA_PLATFORM, 0);

		if(1 == platform) {
			((TextView)findViewById(R.id.text_bind)).setText(getText(R.string.weibo_tencent_bind));
			((CheckBox)findViewById(R.id.cbo_attention)).setText(getText(R.string.weibo_tencent_attention));
		}

		((Button)findViewById(R.id.btn_close)).setOnClickListener(new WeiboCancelClickListener(this));

		((Button)findViewById(R.id.btn_register)).setOnClickListener(new WeiboRegisterClickListener(this));

		((Button)findViewById(R.id.btn_login)).setOnClickListener(new WeiboLoginClickListener(this));
	}
}
