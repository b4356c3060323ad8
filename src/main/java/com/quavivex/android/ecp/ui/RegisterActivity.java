package com.quavivex.android.ecp.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.base.util.ProxyConfig;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.a.ServerConfig;
import com.quavivex.android.ecp.com.EcpClient;
import com.quavivex.android.ecp.system.ECPService;

/**
 * Registration of a new account: real name, password and mobile number go to the server through
 * the service's client (register, on the server ServerConfig.host). The service answers 1319 when
 * the account was created, then the user may go to the login; 1320 when it was refused, then the
 * user may register by SMS instead.
 */
public class RegisterActivity extends BaseECPServiceActivity implements View.OnClickListener {
	EditText nameEditText;
	EditText passwordEditText;
	EditText phoneEditText;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.older_ui_register);
		this.nameEditText = (EditText) findViewById(R.id.older_ui_register_name);
		this.passwordEditText = (EditText) findViewById(R.id.older_ui_register_password);
		this.phoneEditText = (EditText) findViewById(R.id.older_ui_register_phone);
		findViewById(R.id.btn_register).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String name = this.nameEditText.getText().toString().trim();
		String password = this.passwordEditText.getText().toString();
		String phone = this.phoneEditText.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			CommonUtil.showToast(this, R.string.register_name_error);
			return;
		}
		// The SMS registration hides the password field: the server then sends the password by SMS.
		if ((TextUtils.isEmpty(password) && this.passwordEditText.getVisibility() == View.VISIBLE) || !CommonUtil.isValidMobileNumber(phone)) {
			CommonUtil.showToast(this, R.string.older_ui_register_input_error);
			return;
		}
		if (!ProxyConfig.isNetworkAvailable(this)) {
			CommonUtil.showToast(this, R.string.ad_physicalnetwork_message);
			return;
		}
		if (ECPService.connection == null) {
			ECPService.connection = new EcpClient(getApplicationContext());
		}
		this.ecpSession = ECPService.connection;
		this.progressDialog = ProgressDialog.show(this, null, getString(R.string.older_ui_registering), true, false);
		this.ecpSession.register(name, password, phone, ServerConfig.host);
	}

	@Override
	protected void onTaskDone() {
		if (this.progressDialog != null && this.progressDialog.isShowing()) {
			this.progressDialog.dismiss();
		}
	}

	@Override
	protected void onServiceBound(ComponentName className, IBinder service) {
	}

	@Override
	protected void dispatchMessage(Message msg) {
		switch (msg.what) {
		case 1319:
			onTaskDone();
			new AlertDialog.Builder(this).setMessage(R.string.older_ui_register_done)
					.setPositiveButton(R.string.btn_login, new RegisterToLoginListener(this))
					.setNegativeButton(R.string.btn_cancel, new RegisterDialogDismissListener(this)).show();
			break;
		case 1320:
			onTaskDone();
			new AlertDialog.Builder(this).setMessage(R.string.older_ui_register_failed)
					.setPositiveButton(R.string.register_sms, new RegisterToSmsListener(this))
					.setNegativeButton(R.string.btn_cancel, new RegisterDialogDismissListener(this)).show();
			break;
		}
	}
}
