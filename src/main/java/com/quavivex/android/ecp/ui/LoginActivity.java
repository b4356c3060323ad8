package com.quavivex.android.ecp.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.base.util.ProxyConfig;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.a.ServerConfig;
import com.quavivex.android.ecp.app.LoginPrefs;
import com.quavivex.android.ecp.com.EcpClient;
import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.system.ECPService;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Login by account and password. The accounts stored in the contact store are offered in a popup;
 * a login sends the user through the service's client to ServerConfig.host/port and waits for the
 * service's answer (4 logged in, 1 and 5 refused, 4097/4098 no connection) or for the timeout.
 * While it runs the transition view (transition_three) replaces the form.
 */
public class LoginActivity extends BaseECPServiceActivity implements View.OnClickListener {
	/** Login time-out in milliseconds. */
	private static final long LOGIN_TIMEOUT = 60000L;

	final int timeoutMessageId = 1;
	boolean reLogin = false;
	boolean inputCheckEnabled = true;
	boolean autoLogin = false;
	String loginName;
	String account;
	String phone;
	String loginKey;

	EditText accountEdit;
	EditText passwordEdit;
	CheckBox rememberCheck;
	PopupWindow accountPopup;
	ArrayAdapter<ECPUser> accountAdapter;
	final ArrayList<ECPUser> savedAccounts = new ArrayList<ECPUser>();
	ECPUser selectedUser;
	ECPUser targetAccount;
	private ProgressDialog loginDialog;
	private Timer loginTimer;
	private final Handler timeoutHandler = new LoginTimeoutHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.older_ui_login);
		this.accountEdit = (EditText) findViewById(R.id.accountEdit);
		this.passwordEdit = (EditText) findViewById(R.id.passwEdit);
		this.rememberCheck = (CheckBox) findViewById(R.id.older_ui_remember_password);
		this.accountEdit.addTextChangedListener(new AccountTextWatcher(this));
		this.accountEdit.addTextChangedListener(new LoginInputWatcher(this));
		findViewById(R.id.more_account_ib).setOnClickListener(this);
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.btn_register).setOnClickListener(this);

		this.accountAdapter = new ArrayAdapter<ECPUser>(this, android.R.layout.simple_list_item_1, this.savedAccounts) {
			@Override
			public View getView(int position, View convertView, android.view.ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				((android.widget.TextView) view).setText(getItem(position).account);
				return view;
			}
		};
		ListView list = new ListView(this);
		list.setAdapter(this.accountAdapter);
		list.setOnItemClickListener(new UserItemClickListener(this));
		list.setOnItemLongClickListener(new android.widget.AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
				confirmRemoveAccount(savedAccounts.get(position));
				return true;
			}
		});
		this.accountPopup = new PopupWindow(list, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.accountPopup.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(0xFFFFFFFF));

		loadSavedAccounts();
		// The account that logged out last comes first; else the first stored one.
		String lastAccount = LoginPrefs.getAccount(this);
		for (ECPUser user : this.savedAccounts) {
			if (user.account != null && user.account.equals(lastAccount)) {
				fillUser(user);
				return;
			}
		}
		if (!this.savedAccounts.isEmpty()) {
			fillUser(this.savedAccounts.get(0));
		}
	}

	@Override
	protected void onDestroy() {
		stopLoginProgress();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more_account_ib:
			if (!this.savedAccounts.isEmpty()) {
				this.accountPopup.showAsDropDown(this.accountEdit);
			}
			break;
		case R.id.btn_login:
			doLogin();
			break;
		case R.id.btn_register:
			startActivity(new Intent(this, RegisterActivity.class));
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Password recovery answers 308 with the recovered account.
		if (resultCode == 308 && data != null) {
			ECPUser user = (ECPUser) data.getParcelableExtra("curphone");
			if (user != null) {
				this.accountEdit.setText(user.account);
				this.passwordEdit.setText("");
			}
		}
	}

	@Override
	protected void onTaskDone() {
	}

	@Override
	protected void onServiceBound(ComponentName className, IBinder service) {
	}

	@Override
	protected void dispatchMessage(Message msg) {
		switch (msg.what) {
		case 4:
			onLoggedIn();
			break;
		case 1:
		case 5:
			onLoginRefused(getString(R.string.login_error));
			break;
		case 4097:
		case 4098:
			onLoginRefused(getString(R.string.ad_physicalnetwork_message));
			break;
		}
	}

	/** Reads the accounts kept by the contact store, newest first as stored. */
	private void loadSavedAccounts() {
		this.savedAccounts.clear();
		if (this.contactDao != null) {
			List users = this.contactDao.listAll();
			if (users != null) {
				for (Object user : users) {
					this.savedAccounts.add((ECPUser) user);
				}
			}
		}
		this.accountAdapter.notifyDataSetChanged();
	}

	/** Puts a stored account into the form; the password only when it was remembered. */
	void fillUser(ECPUser user) {
		this.selectedUser = user;
		this.inputCheckEnabled = false;
		this.accountEdit.setText(user.account);
		this.inputCheckEnabled = true;
		this.passwordEdit.setText(user.isRemembered() && user.password != null ? user.password : "");
		this.rememberCheck.setChecked(user.isRemembered());
	}

	/** The account text changed: a stored account with that name fills its password. */
	void onAccountChanged(String text) {
		for (ECPUser user : this.savedAccounts) {
			if (text.equals(user.account)) {
				this.selectedUser = user;
				this.passwordEdit.setText(user.isRemembered() && user.password != null ? user.password : "");
				return;
			}
		}
		this.selectedUser = null;
		this.passwordEdit.setText("");
	}

	/** An account may hold digits, letters and "_" only. */
	void showInvalidAccountTip() {
		CommonUtil.showToast(this, R.string.older_ui_account_invalid);
		String text = this.accountEdit.getText().toString();
		this.inputCheckEnabled = false;
		this.accountEdit.setText(text.replaceAll("[^0-9A-Za-z_]", ""));
		this.accountEdit.setSelection(this.accountEdit.getText().length());
		this.inputCheckEnabled = true;
	}

	/** Selects the stored account at a position of the given list. */
	void selectAccount(ArrayList accounts, int position) {
		if (position >= 0 && position < accounts.size()) {
			fillUser((ECPUser) accounts.get(position));
		}
	}

	private void confirmRemoveAccount(ECPUser user) {
		this.targetAccount = user;
		CheckBox clearCheck = new CheckBox(this);
		clearCheck.setText(R.string.older_ui_remove_account_data);
		new AlertDialog.Builder(this).setTitle(R.string.older_ui_remove_account)
				.setMessage(user.account).setView(clearCheck)
				.setPositiveButton(R.string.btn_confirm, new LoginConfirmListener2(this, clearCheck))
				.setNegativeButton(R.string.btn_cancel, new CancelDialogListener5(this)).show();
	}

	/** Takes the account off the list and forgets its password; its data stay. */
	void forgetAccount(List accounts, ECPUser user) {
		accounts.remove(user);
		user.password = "";
		user.setRemembered(false);
		if (this.contactDao != null) {
			this.contactDao.updateUser(user);
		}
	}

	/** Takes the account off the list and deletes it with what the store keeps for it. */
	void deleteAccount(List accounts, ECPUser user) {
		accounts.remove(user);
		if (this.contactDao != null) {
			ArrayList<ECPUser> gone = new ArrayList<ECPUser>();
			gone.add(user);
			this.contactDao.deleteAll(gone);
		}
	}

	/** After a removal: the form no longer shows a removed account. */
	void refreshAccountViews() {
		if (this.targetAccount != null && this.targetAccount.account != null
				&& this.targetAccount.account.equals(this.accountEdit.getText().toString())) {
			this.accountEdit.setText("");
			this.passwordEdit.setText("");
		}
		this.targetAccount = null;
	}

	/** Checks the form and the network, then logs in with account and password. */
	void doLogin() {
		String name = this.accountEdit.getText().toString().trim();
		String password = this.passwordEdit.getText().toString();
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(password)) {
			CommonUtil.showToast(this, R.string.older_ui_login_input_empty);
			return;
		}
		if (!ProxyConfig.isNetworkAvailable(this)) {
			new AlertDialog.Builder(this).setMessage(R.string.ad_physicalnetwork_message)
					.setPositiveButton(R.string.older_ui_network_settings, new WirelessSettingsListener(this))
					.setNegativeButton(R.string.btn_cancel, new CancelDialogListener5(this)).show();
			return;
		}
		ECPUser user = new ECPUser();
		user.account = name;
		user.password = password;
		user.setRemembered(this.rememberCheck.isChecked());
		this.loginName = name;
		this.currentUser = user;
		prepareLogin();
		startLogin(user, false);
	}

	/** Shows that a login runs and arms the time-out. */
	void prepareLogin() {
		findViewById(R.id.older_ui_login_form).setVisibility(View.GONE);
		findViewById(R.id.transition_three).setVisibility(View.VISIBLE);
		this.loginDialog = ProgressDialog.show(this, null, getString(R.string.login_running), true, false);
		this.loginTimer = new Timer();
		this.loginTimer.schedule(new LoginTimeoutTask(this, this.timeoutHandler, this.loginTimer), LOGIN_TIMEOUT);
	}

	/** Logs in with the key that the gateway handed out for a phone number. */
	void login(String loginName, String account, String phone, String key) {
		ECPUser user = new ECPUser();
		user.account = account;
		user.phone = phone;
		user.password = key;
		this.loginName = loginName;
		this.currentUser = user;
		startLogin(user, true);
	}

	/** The gateway answered without auto-login: the phone number goes into the form. */
	void onLoginInfoReceived() {
		this.accountEdit.setText(this.account);
		this.passwordEdit.requestFocus();
	}

	private void startLogin(ECPUser user, boolean byKey) {
		ECPService.currentUser = user;
		if (ECPService.connection == null) {
			ECPService.connection = new EcpClient(getApplicationContext());
		}
		this.ecpSession = ECPService.connection;
		this.ecpSession.setUser(user);
		if (byKey) {
			this.ecpSession.loginByPhoneKey(ServerConfig.host, ServerConfig.port);
		} else {
			this.ecpSession.loginWithTimeout(ServerConfig.host, ServerConfig.port);
		}
	}

	private void onLoggedIn() {
		stopLoginProgress();
		ECPUser user = this.currentUser;
		if (this.contactDao != null && user != null) {
			if (!this.contactDao.updateUser(user)) {
				this.contactDao.insertUser(user);
			}
		}
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	private void onLoginRefused(String message) {
		stopLoginProgress();
		new AlertDialog.Builder(this).setMessage(message)
				.setPositiveButton(R.string.login_again_btn, new RetryLoginListener(this))
				.setNegativeButton(R.string.btn_cancel, new DismissLoginListener(this)).show();
	}

	/** Cancels the time-out and closes the progress dialog. */
	void stopLoginProgress() {
		if (this.loginTimer != null) {
			this.loginTimer.cancel();
			this.loginTimer = null;
		}
		if (this.loginDialog != null && this.loginDialog.isShowing()) {
			this.loginDialog.dismiss();
		}
		this.loginDialog = null;
	}

	/** Ends the login and shows the form again. */
	void returnToLoginForm() {
		stopLoginProgress();
		findViewById(R.id.transition_three).setVisibility(View.GONE);
		findViewById(R.id.older_ui_login_form).setVisibility(View.VISIBLE);
	}

	/** A closed dialog leaves the login: the form is shown again. */
	void hideLoginDialog() {
		returnToLoginForm();
	}
}
