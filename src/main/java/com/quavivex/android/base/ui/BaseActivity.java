package com.quavivex.android.base.ui;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.quavivex.android.base.util.QuitAppReceiver;
import com.quavivex.android.base.util.QuitListener;

/**
 * Base of the application's screens: each one listens for the quit-app broadcast while it exists
 * and finishes when it arrives, so the whole application closes at once.
 */
public class BaseActivity extends Activity implements QuitListener {
	private final QuitAppReceiver quitReceiver = new QuitAppReceiver();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		quitReceiver.setListener(this);
		IntentFilter filter = new IntentFilter("com.quavivex.android.action.quitApp");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(quitReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(quitReceiver, filter);
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(quitReceiver);
		super.onDestroy();
	}

	@Override
	public void onQuitApp() {
		finish();
	}
}
