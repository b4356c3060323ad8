package com.quavivex.android.ecp.ui;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.quavivex.android.ecp.R;

/**
 * System settings: change the password (through the service), and the settings screens for quiet
 * hours, Weibo binding and the server address.
 */
public class SystemSettingActivity extends BaseECPServiceActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.older_ui_system_setting);
		findViewById(R.id.older_ui_setting_password).setOnClickListener(this);
		findViewById(R.id.older_ui_setting_quiet).setOnClickListener(this);
		findViewById(R.id.older_ui_setting_weibo).setOnClickListener(this);
		findViewById(R.id.older_ui_setting_server).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.older_ui_setting_password:
			showPasswordDialog();
			break;
		case R.id.older_ui_setting_quiet:
			startActivity(new Intent(this, ImmunityDisturbActivity.class));
			break;
		case R.id.older_ui_setting_weibo:
			startActivity(new Intent(this, BindWeiboActivity.class));
			break;
		case R.id.older_ui_setting_server:
			startActivity(new Intent(this, ChangePortAndIpActivity.class));
			break;
		}
	}

	private void showPasswordDialog() {
		LinearLayout content = new LinearLayout(this);
		content.setOrientation(LinearLayout.VERTICAL);
		EditText passwordField = new EditText(this);
		passwordField.setSingleLine(true);
		passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
		passwordField.setHint(R.string.older_ui_password_hint);
		CheckBox showPassword = new CheckBox(this);
		showPassword.setText(R.string.older_ui_show_password);
		showPassword.setOnCheckedChangeListener(new PasswordVisibilityListener(this, passwordField));
		content.addView(passwordField);
		content.addView(showPassword);
		new AlertDialog.Builder(this).setTitle(R.string.older_ui_change_password).setView(content)
				.setPositiveButton(R.string.btn_confirm, new PasswordConfirmListener(this, passwordField))
				.setNegativeButton(R.string.btn_cancel, new SystemSettingCancelListener(this)).show();
	}

	@Override
	protected void onTaskDone() {
	}

	@Override
	protected void onServiceBound(ComponentName className, IBinder service) {
	}

	@Override
	protected void dispatchMessage(Message msg) {
	}
}
