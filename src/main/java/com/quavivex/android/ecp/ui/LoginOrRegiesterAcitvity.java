/*
 * A start screen with two buttons. The register button opens RegisterActivity and keeps this
 * screen on the back stack; the login button opens LoginActivity and finishes this screen. Its
 * service callbacks do nothing.
 */
package com.quavivex.android.ecp.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;

import com.quavivex.android.ecp.R;

/**
 * 登录页面 / 注册页面
 * 
 * @ClassName: LoginOrRegiesterAcitvity
 */
public class LoginOrRegiesterAcitvity extends BaseECPServiceActivity implements OnClickListener {

	@Override
	protected final void onTaskDone() {

	}

	@Override
	protected final void onServiceBound(ComponentName className, IBinder service) {
	}

	@Override
	protected final void dispatchMessage(Message msg) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_new_regiester:
			startActivity(new Intent(this, RegisterActivity.class));
			break;
		case R.id.gologin:
			startActivity(new Intent(this, LoginActivity.class));
			// Finishing here means pressing back from the login screen does not return to this
			// one.
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_or_regiester);
		// Keeps the soft keyboard hidden when the screen opens.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		findViewById(R.id.btn_new_regiester).setOnClickListener(this);
		findViewById(R.id.gologin).setOnClickListener(this);
	};
}
