package com.quavivex.android.ecp.ui;

import android.os.Bundle;
import android.view.View;

/**
 * Registration by SMS, offered when the server refused a registration: the real name comes from
 * the registration screen (extra "realname"), the user gives only a mobile number, and the account
 * is asked for with no password of the user's own, so the server sends one to that number by SMS.
 * The replies (1319 created, 1320 refused) are handled as on RegisterActivity.
 */
public class RegisterBySMSActivity extends RegisterActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.nameEditText.setText(getIntent().getStringExtra("realname"));
		this.passwordEditText.setVisibility(View.GONE);
	}
}
