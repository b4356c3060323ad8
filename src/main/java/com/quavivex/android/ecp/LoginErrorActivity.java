/*
 * Login-failure screen with two buttons that share one LoginErrorClickListener. The screen has no
 * message handler, and dispatchMessage does nothing. Pressing back marks the screen so that
 * onDestroy ends the process.
 */
package com.quavivex.android.ecp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import unnamed.LoginErrorClickListener;
import unnamed.ChannelStateHandler;

public class LoginErrorActivity extends BaseBusinessActivity {

	private Button firstButton;
	private Button secondButton;
	private Context context;

	protected EcpApp app;
	protected ChannelStateHandler serviceClient;
	private boolean exitOnDestroy;

	/**
	 * Built during field initialisation with this activity, so both buttons share one listener
	 * that tells them apart itself.
	 */
	private View.OnClickListener clickListener = new LoginErrorClickListener(this);

	@Override
	public final Handler getHandler() {
		// Returns null, so this screen receives no service messages.
		return null;
	}

	@Override
	public final void dispatchMessage(int what, Bundle data) {

	}

	private void bindViews() {
		setContentView(R.layout.loginerror_layout);
		firstButton = (Button) findViewById(R.id.loginerror_button1);
		secondButton = (Button) findViewById(R.id.manual_login_btn);
		firstButton.setOnClickListener(clickListener);
		secondButton.setOnClickListener(clickListener);
	}


	@Override
	public void onBackPressed() {
		// The flag is set before super.onBackPressed finishes the activity, so onDestroy sees it
		// and calls System.exit(0).
		exitOnDestroy = true;
		super.onBackPressed();
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		context = this;
		app = (EcpApp) getApplication();
		serviceClient = (ChannelStateHandler) app.getChannelStateHandler();
		// The service delegate is stored in a field inherited from BaseBusinessActivity.
		serviceDelegate = app.getServiceDelegate();
		setContentView(R.layout.loginerror_layout);
		firstButton = (Button) findViewById(R.id.loginerror_button1);
		secondButton = (Button) findViewById(R.id.manual_login_btn);
		firstButton.setOnClickListener(clickListener);
		secondButton.setOnClickListener(clickListener);
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the back key sets this flag. Leaving through a button closes the screen without
		// ending the process.
		if (exitOnDestroy) {
			System.exit(0);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

}
