/*
 * Runs a password reset as four panels of one layout: account entry, SMS code entry, a checking
 * panel and a new-password form. currentPage records the visible panel, is saved with the instance
 * state, and lets onResume show the same panel again. Button clicks check the input and send
 * requests through the app's shared ChannelStateHandler. That channel is given handler, a
 * ResetPwdHandler built on this activity, in onStart and onResume, and drops it in onDestroy only
 * if it is still the current one. The static helpers at the end expose private fields and steps to
 * the handler, watchers and dialog listeners built on this activity. Connection-state tokens are
 * turned into status texts through showStatus.
 */
package com.quavivex.android.ecp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quavivex.android.ecp.customview.BaseAlertDialog;

import unnamed.ActivityContext;
import unnamed.ChannelStateHandler;
import unnamed.CommonUtils;
import unnamed.ConnectionState;
import unnamed.DialogBuilder;
import unnamed.LoadingDialog2;
import unnamed.LoginAction;
import unnamed.LoginState;
import unnamed.NetworkUtil;
import unnamed.ResendCodeTimer;
import unnamed.ResetPwdCancelListener;
import unnamed.ResetPwdConfirmListener;
import unnamed.ResetPwdConfirmWatcher;
import unnamed.ResetPwdHandler;
import unnamed.ResetPwdNextWatcher;
import unnamed.ResetPwdOkButtonWatcher;
import unnamed.ResetPwdSecondWatcher;
import unnamed.StringUtils;
import unnamed.AppLog;
import unnamed.UserDao;

public class ResetPwdActivity extends ActivityContext implements View.OnClickListener {

	/**
	 * Set to this in onCreate; toasts, dialogs, UserDao and the network check all use it.
	 */
	private Context context;
	private EcpApp app;
	private ChannelStateHandler channelHandler;
	private InputMethodManager inputMethodManager;
	private LoginAction loginAction;
	/**
	 * Filled from the intent's "account" extra on the first resume and replaced by the trimmed
	 * typed text in resetViews; showSmsPage reads it to choose between masking and showing the
	 * typed text.
	 */
	private String account;

	private View pageAccount, pageSmsCode, pageCheck, pageNewPassword;
	
	private TextView hintText, statusText;
	private Button backButton, loginButton, nextButton, resendButton, confirmButton;
	private EditText accountInput, smsCodeInput, passwordInput, confirmPasswordInput;
	/**
	 * Kept so a second network dialog is not stacked on one that is already showing.
	 */
	BaseAlertDialog alertDialog;

	/**
	 * Taken from the code field by next_btn or set from outside through setSmsCode, then sent with
	 * the new password on confirm.
	 */
	private String smsCode = null;
	private String confirmPassword;
	private String newPassword;
	private boolean passwordSubmitting = false;

	/**
	 * 1 account, 2 code, 3 checking, 4 new password; it is 0 until a show method runs, and
	 * onResume treats 0 like 1.
	 */
	private int currentPage;

	private LoadingDialog2 loadingDialog = null;

	/**
	 * At most one timer is kept; showSmsPage cancels the old one before starting another.
	 */
	private ResendCodeTimer resendTimer;

	/**
	 * Makes the form reset in onResume happen once, so coming back to the screen keeps what was
	 * typed.
	 */
	private boolean formLoaded = false;

	/**
	 * Compared by identity in onDestroy to tell whether the channel still holds this screen's
	 * handler.
	 */
	public Handler handler = new ResetPwdHandler(this);

	/**
	 * Inflates the layout, caches the panels and controls, routes five buttons to onClick and
	 * gives each input its own watcher, the same steps onCreate performs inline.
	 */
	private void initViews() {
		setContentView(R.layout.activity_resetpwd);

		pageAccount = findViewById(R.id.nrl_title_account);
		pageSmsCode = findViewById(R.id.nrl_title_smscode);
		pageCheck = findViewById(R.id.nrl_title_loading);
		pageNewPassword = findViewById(R.id.nrl_title_newpassword);

		hintText = ((TextView) findViewById(R.id.hint_tv));

		statusText = (TextView) findViewById(R.id.loginstatus_tv_show);
		((Button) findViewById(R.id.back_btn)).setOnClickListener(this);
		((Button) findViewById(R.id.login_btn)).setOnClickListener(this);
		((Button) findViewById(R.id.next_btn)).setOnClickListener(this);
		((Button) findViewById(R.id.resend_btn)).setOnClickListener(this);
		((Button) findViewById(R.id.confirm_btn)).setOnClickListener(this);
		backButton = (Button) findViewById(R.id.back_btn);
		loginButton = (Button) findViewById(R.id.login_btn);
		nextButton = (Button) findViewById(R.id.next_btn);
		resendButton = (Button) findViewById(R.id.resend_btn);
		confirmButton = (Button) findViewById(R.id.confirm_btn);

		accountInput = (EditText) findViewById(R.id.account_et);
		accountInput.addTextChangedListener(new ResetPwdOkButtonWatcher(this));
		smsCodeInput = (EditText) findViewById(R.id.smscode_etv);
		smsCodeInput.addTextChangedListener(new ResetPwdSecondWatcher(this));
		passwordInput = ((EditText) findViewById(R.id.new_password_etv));
		confirmPasswordInput = ((EditText) findViewById(R.id.confirm_password_etv));
		passwordInput
				.addTextChangedListener(new ResetPwdNextWatcher(this));
		confirmPasswordInput
				.addTextChangedListener(new ResetPwdConfirmWatcher(this));

		loadingDialog = new LoadingDialog2(this);

	}

	/**
	 * Reads the "netinfo" string; a missing or empty token changes nothing. Each token sets
	 * LoginState.uiHasNotice and the status text: a ConnectIng token, for example, clears
	 * uiHasNotice and shows login_running.
	 */
	private void handleNetInfo(Message msg, Bundle data) {

		String token = data.getString("netinfo");
		if (StringUtils.isNotEmpty(token)) {

			if (ConnectionState.OffLine.getValue().equals(token)
					|| ConnectionState.LoginEvent.getValue().equals(token)) {
				LoginState.uiHasNotice = false;
				showStatus(false, 0);
			} else if (ConnectionState.LoginEvent.getValue().equals(token)) {

				LoginState.uiHasNotice = false;

			} else if (ConnectionState.LoginIng.getValue().equals(token)
					|| ConnectionState.ConnectIng.getValue().equals(token)) {

				LoginState.uiHasNotice = false;
				showStatus(false, 1);
			} else if (ConnectionState.ConnectFaild.getValue().equals(token)) {

				showStatus(false, 2);

			} else if (ConnectionState.OnLine.getValue().equals(token)) {

				// online: the status text is left as it is
				showStatus(true, -1);

				// connectedShown is static, so the toast appears once per process even across new
				// instances, and the login button stays usable from then on.
				if (!connectedShown) {
					CommonUtils.showToast(context, "连接成功");
				}
				connectedShown = true;
			} else {
				// Any token not matched above sets uiHasNotice and shows the user_locking text.
				LoginState.uiHasNotice = true;
				showStatus(true, 0);
			}
		}
	}

	/**
	 * Same token-to-text mapping as handleNetInfo, without touching uiHasNotice or showing the
	 * connect toast.
	 */
	private void updateStatus(String newStatus) {
		if (StringUtils.isNotEmpty(newStatus)) {
			if (ConnectionState.OffLine.getValue().equals(newStatus)
					|| ConnectionState.LoginEvent.getValue().equals(newStatus)) {
				showStatus(false, 0);
			} else if (ConnectionState.OnLine.getValue().equals(newStatus)
					|| ConnectionState.LoginEvent.getValue().equals(newStatus)) {
				// online: the status text is left as it is
			} else if (ConnectionState.LoginIng.getValue().equals(newStatus)
					|| ConnectionState.ConnectIng.getValue().equals(newStatus)) {
				showStatus(false, 1);
			} else if (ConnectionState.ConnectFaild.getValue().equals(newStatus)) {
				showStatus(false, 2);
			} else {
				showStatus(true, 0);
			}
		}

	}

	/**
	 * Request 6 carries the account, the password, canLogin set to true and isFirstLogin taken
	 * from CommonUtils.isLauncherCreated; the static login helper calls this.
	 */
	private void sendLogin(String acount, String pwd) {
		String stringBuilder = "send login" + "\t-\t-\t";
		AppLog.logNotice(stringBuilder);

		Bundle bundles = new Bundle();
		boolean flag = CommonUtils.isLauncherCreated(context);
		bundles.putBoolean("isFirstLogin", flag);
		bundles.putString("account", acount);
		bundles.putString("password", pwd);
		bundles.putBoolean("canLogin", true);

		channelHandler.sendRequest(6, bundles);
	}

	/**
	 * Only general picks the text: 0 user_locking, 1 login_running, 2 connect_fail; any other
	 * value, such as the -1 used when online, leaves the text unchanged.
	 */
	private void showStatus(boolean isLogin, int general) {

		switch (general) {
		case 0:
			statusText.setText(R.string.user_locking);
			break;

		case 1:
			statusText.setText(R.string.login_running);
			break;

		case 2:
			statusText.setText(R.string.connect_fail);
			break;

		default:
			break;
		}
	}

	/**
	 * Set true by the first OnLine token and not cleared anywhere in this class; login_btn refuses
	 * to send until it is true.
	 */
	public static boolean connectedShown = false;

	/**
	 * Same reset as the first onResume: account from the intent, code and both password fields
	 * emptied, focus on the account field.
	 */
	private void resetInputs() {
		passwordSubmitting = false;
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		Intent intent = getIntent();
		if (intent != null) {
			account = intent.getStringExtra("account");
		}
		accountInput.setText(account);
		smsCodeInput.getEditableText().clear();
		passwordInput.getEditableText().clear();
		confirmPasswordInput.getEditableText().clear();

		accountInput.setFocusable(true);
		accountInput.requestFocus();

	}

	/**
	 * Each show method sets currentPage before changing visibility and leaves exactly one of the
	 * four panels visible.
	 */
	private void showAccountPage() {
		currentPage = 1;
		pageAccount.setVisibility(View.VISIBLE);
		pageSmsCode.setVisibility(View.GONE);
		pageCheck.setVisibility(View.GONE);
		pageNewPassword.setVisibility(View.GONE);
	}

	private void showSmsPage() {
		currentPage = 2;
		pageAccount.setVisibility(View.GONE);
		pageSmsCode.setVisibility(View.VISIBLE);
		pageCheck.setVisibility(View.GONE);
		pageNewPassword.setVisibility(View.GONE);
		
		String maskAcoount;
		// A non-mobile account is shown as the stored user's mobile with digits 3..6 masked:
		// "13812345678" gives "138****5678"; only those four are masked (replaceAll masked every
		// match of them). A missing user or a number shorter than 7 characters throws, and the
		// typed account is shown instead.
		if (!CommonUtils.isMobileNumber(account)) {
			try {
				UserDao mUserDao = new UserDao(context);
				String mobile = mUserDao.getUser(account).mobileTel;
				
				String smsCodeMiddle = mobile.substring(3, 7);
				maskAcoount = mobile.substring(0, 3) + "****" + mobile.substring(7);
			} catch (Exception e) {
				String smsCodeMiddle = accountInput.getEditableText().toString().trim();
				maskAcoount = new String(smsCodeMiddle);
			}
		} else {
			String smsCodeMiddle = accountInput.getEditableText().toString().trim();
			maskAcoount = new String(smsCodeMiddle);
		}
		hintText.setText("验证码已发送至" + maskAcoount);

		// onResume calls this method again for page 2, so each resume re-disables the resend
		// button and starts a new ResendCodeTimer (10 * 1000 = 10000 and 1000), cancelling the
		// previous one first.
		resendButton.setEnabled(false);
		resendButton.setTextColor(getResources().getColor(
				R.color.secondtext_color));
		if (resendTimer != null) {
			resendTimer.cancel();
		}
		resendTimer = new ResendCodeTimer(this, 10 * 1000, 1000);
		resendTimer.start();

	}

	private void showCheckPage() {
		currentPage = 3;
		pageAccount.setVisibility(View.GONE);
		pageSmsCode.setVisibility(View.GONE);
		pageCheck.setVisibility(View.VISIBLE);
		pageNewPassword.setVisibility(View.GONE);
	}

	/**
	 * inputMethodManager must already be set; onCreate and onResume both assign it before this can
	 * run.
	 */
	private void showPasswordPage() {
		currentPage = 4;
		pageAccount.setVisibility(View.GONE);
		pageSmsCode.setVisibility(View.GONE);
		pageCheck.setVisibility(View.GONE);
		pageNewPassword.setVisibility(View.VISIBLE);
		passwordInput.requestFocus();

		inputMethodManager.showSoftInput(passwordInput,
				InputMethodManager.SHOW_FORCED);
		inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
				InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	/**
	 * Both loading methods check isShowing, so a repeated show or hide does nothing.
	 */
	private void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}

	}

	private void showLoading() {
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	private boolean isNetworkAvailable() {
		return NetworkUtil.isNetworkAvailable(context);
	}

	/**
	 * Each factory returns a new watcher bound to this activity; onCreate attaches one to each
	 * input.
	 */
	private TextWatcher createAccountWatcher() {
		return new ResetPwdOkButtonWatcher(this);
	}

	private TextWatcher createNextWatcher() {
		return new ResetPwdNextWatcher(this);
	}

	private TextWatcher createConfirmWatcher() {
		return new ResetPwdConfirmWatcher(this);
	}

	private TextWatcher createSecondWatcher() {
		return new ResetPwdSecondWatcher(this);
	}

	/**
	 * With no network it shows the confirm/cancel dialog unless one is already up; with network it
	 * shows login_running and sends request -1 with no data, the same request onStart sends.
	 */
	private void checkNetworkAndReconnect() {
		boolean netWorkClosed = !NetworkUtil.isNetworkAvailable(this);

		if (netWorkClosed) {

			if (alertDialog != null && alertDialog.isShowing()) {

			} else {

				DialogBuilder dialogBuilder = new DialogBuilder(this.context);
				dialogBuilder.setMessageResource(R.string.net_closed);
				dialogBuilder.setTitleResource(R.string.net_tips);
				dialogBuilder.setPositiveButtonResource(R.string.btn_confirm,
						new ResetPwdConfirmListener(this));
				dialogBuilder.setNegativeButtonResource(R.string.btn_cancel,
						new ResetPwdCancelListener(this));
				alertDialog = dialogBuilder.create();
				alertDialog.show();

			}

		} else {
			statusText.setText(R.string.login_running);

			channelHandler.sendRequest(-1, null);

		}

	}

	/**
	 * The offline dialog of checkNetworkAndReconnect without the reconnect branch; showResetError
	 * reaches it.
	 */
	private void showNetworkErrorDialog() {
		if (alertDialog != null && alertDialog.isShowing()) {

		} else {

			DialogBuilder dialogBuilder = new DialogBuilder(this.context);
			dialogBuilder.setMessageResource(R.string.net_closed);
			dialogBuilder.setTitleResource(R.string.net_tips);
			dialogBuilder.setPositiveButtonResource(R.string.btn_confirm,
					new ResetPwdConfirmListener(this));
			dialogBuilder.setNegativeButtonResource(R.string.btn_cancel,
					new ResetPwdCancelListener(this));
			alertDialog = dialogBuilder.create();
			alertDialog.show();

		}
	}

	/**
	 * FLAG_ACTIVITY_NO_HISTORY keeps the started login screen out of the back stack once it is
	 * left, and finish removes this screen.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, LoginManualActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		startActivity(intent);
		finish();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// The keyboard is hidden and focus cleared before leaving the screen.
		case R.id.back_btn:
			CommonUtils.hideSoftKeyboard(inputMethodManager, accountInput);
			accountInput.clearFocus();
			onBackPressed();
			break;

		case R.id.net_status_layout:
			// retry the connection, or ask to turn the network on
			checkNetworkAndReconnect();
			break;

		// An empty account gets a toast and nothing is sent. Otherwise it needs both a network and
		// connectedShown, then sends request 88 with only "login"; with a network but no OnLine
		// token yet, the user is told to try again later.
		case R.id.login_btn:
			if (TextUtils.isEmpty(accountInput.getText().toString())) {
				CommonUtils.showToast(context, "请输入翼聊帐号");
				return;
			}
			if (isNetworkAvailable() && connectedShown) {
				String account = accountInput.getText().toString();
				showLoading();
				Bundle b = new Bundle();
				b.putString("login", account);
				channelHandler.sendRequest(88, b);
			} else {
				if (!isNetworkAvailable()) {
					CommonUtils.showToast(context, R.string.net_closed);
				} else {
					if (!connectedShown) {
						CommonUtils.showToast(context, "正在连接，请稍后再试");
					}
				}

			}

			break;

		// No request is sent here: any non-empty trimmed code moves to the password panel, and the
		// code is only sent later with the new password.
		case R.id.next_btn:
			CommonUtils.hideSoftKeyboard(inputMethodManager, smsCodeInput);
			smsCode = smsCodeInput.getEditableText().toString().trim();
			if (!TextUtils.isEmpty(smsCode)) {
				showPasswordPage();
			} else {
				CommonUtils.showToast(context, "请输入您收到的验证码");
			}

			break;
		// Sends the same request 88 as login_btn, but checks only the network, not connectedShown
		// or an empty account.
		case R.id.resend_btn:
			if (!isNetworkAvailable() ) {
				CommonUtils.showToast(context, R.string.net_closed);
				return;
			}
			showLoading();
			Bundle b = new Bundle();
			b.putString("login", accountInput.getText().toString());
			channelHandler.sendRequest(88, b);
			break;
		// Checks run in order: network, both fields non-empty, equal, then a length of 6 to 16.
		// For example, "abc12" fails on length, while "abc123" against "abc124" fails on equality;
		// only when all pass is request 88 sent with login, passwd and smscode.
		case R.id.confirm_btn:
			if (!isNetworkAvailable()) {
				CommonUtils.showToast(context, R.string.net_closed);
				return;
			}
			passwordSubmitting = true;
			confirmPassword = confirmPasswordInput.getEditableText().toString();
			newPassword = passwordInput.getEditableText().toString();
			if (!TextUtils.isEmpty(newPassword) && !TextUtils.isEmpty(confirmPassword)) {
				if(newPassword.equals(confirmPassword)){
					if(newPassword.length() >= 6 && newPassword.length() <= 16){
						CommonUtils.hideSoftKeyboard(inputMethodManager, passwordInput);
						CommonUtils.hideSoftKeyboard(inputMethodManager, confirmPasswordInput);
						showLoading();
						Bundle result = new Bundle();
						result.putString("login", accountInput.getEditableText().toString().trim());
						result.putString("passwd", newPassword.trim());
						result.putString("smscode", smsCode);
						channelHandler.sendRequest(88, result);
					}else {
						CommonUtils.showToast(context, R.string.pwd_tips);
					}
				}else {
					CommonUtils.showToast(context, "输入的密码不一致，请再次确认");
				}
			}else {
				CommonUtils.showToast(context, R.string.input_pwd_tips);
			}

			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before any content is set, so this line
		// comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// 是否固定到上次的界面
		if (savedInstanceState != null) {
			AppLog.logNotice("ResetPwdActivity onCreate toTheView" + "\t-\t-\t"
					+ currentPage);
			// The restored panel number is only stored here; onResume shows it.
			currentPage = savedInstanceState
					.getInt("page");
		}
		context = this;
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		app = (EcpApp) getApplication();
		channelHandler = (ChannelStateHandler) app.getChannelStateHandler();
		serviceDelegate = app.getServiceDelegate();
		// The app is initialized before the shared channel is started.
		app.initialize();
		channelHandler.start();
		setContentView(R.layout.activity_resetpwd);

		pageAccount = findViewById(R.id.nrl_title_account);
		pageSmsCode = findViewById(R.id.nrl_title_smscode);
		pageCheck = findViewById(R.id.nrl_title_loading);
		pageNewPassword = findViewById(R.id.nrl_title_newpassword);

		hintText = ((TextView) findViewById(R.id.hint_tv));

		statusText = (TextView) findViewById(R.id.loginstatus_tv_show);

		((Button) findViewById(R.id.back_btn)).setOnClickListener(this);
		((Button) findViewById(R.id.login_btn)).setOnClickListener(this);
		((Button) findViewById(R.id.next_btn)).setOnClickListener(this);
		((Button) findViewById(R.id.resend_btn)).setOnClickListener(this);
		((Button) findViewById(R.id.confirm_btn)).setOnClickListener(this);
		backButton = (Button) findViewById(R.id.back_btn);
		loginButton = (Button) findViewById(R.id.login_btn);
		nextButton = (Button) findViewById(R.id.next_btn);
		resendButton = (Button) findViewById(R.id.resend_btn);
		confirmButton = (Button) findViewById(R.id.confirm_btn);

		accountInput = (EditText) findViewById(R.id.account_et);
		accountInput.addTextChangedListener(createAccountWatcher());
		smsCodeInput = (EditText) findViewById(R.id.smscode_etv);
		smsCodeInput.addTextChangedListener(createSecondWatcher());
		passwordInput = ((EditText) findViewById(R.id.new_password_etv));
		confirmPasswordInput = ((EditText) findViewById(R.id.confirm_password_etv));
		passwordInput
				.addTextChangedListener(createNextWatcher());
		confirmPasswordInput
				.addTextChangedListener(createConfirmWatcher());

		loadingDialog = new LoadingDialog2(this);

		// The last token stored in LoginState sets the status text before the first channel
		// message arrives.
		String connectState = LoginState.pendingToken;

		if (StringUtils.isNotEmpty(connectState)) {

			if (ConnectionState.OffLine.getValue().equals(connectState)
					|| ConnectionState.LoginEvent.getValue().equals(
							connectState)) {
				showStatus(false, 0);
			} else if (ConnectionState.OnLine.getValue().equals(connectState)
					|| ConnectionState.LoginEvent.getValue().equals(
							connectState)) {

				// online: the status text is left as it is

			} else if (ConnectionState.LoginIng.getValue()
					.equals(connectState)
					|| ConnectionState.ConnectIng.getValue().equals(
							connectState)) {

				showStatus(false, 1);

			} else if (ConnectionState.ConnectFaild.getValue().equals(
					connectState)) {

				showStatus(false, 2);

			} else {
				showStatus(true, 0);
			}

		}

		// Created last; onDestroy unregisters it.
		loginAction = new LoginAction(this);

	}

	@Override
	protected void onDestroy() {

		// The timer is cancelled so it does not act on this screen's views after it is gone.
		if (resendTimer != null) {
			resendTimer.cancel();
		}
		loginAction.unregister();
		// The channel holds one handler: this screen's goes with it, unless a later screen's took
		// its place.
		if (channelHandler.handler == handler) {
			channelHandler.register(null);
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// The first resume resets the form. The account is loaded from the intent, and typed codes
		// and passwords are cleared.
		passwordSubmitting = false;
		// The form reset runs only once, but the handler is registered on every resume, after any
		// other screen may have replaced it.
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (!formLoaded) {
			formLoaded = true;
			Intent intent = getIntent();
			if (intent != null) {
				account = intent.getStringExtra("account");
			}
			accountInput.setText(account);
			smsCodeInput.getEditableText().clear();
			passwordInput.getEditableText().clear();
			confirmPasswordInput.getEditableText().clear();

			accountInput.setFocusable(true);
			accountInput.requestFocus();
		}
		channelHandler.register(handler);
		AppLog.logNotice("ResetPwdActivity onResume toTheView" + "\t-\t-\t" + currentPage);
		// Re-showing the saved panel also reruns that panel's side effects: the resend countdown
		// on 2 and the forced keyboard on 4.
		switch (currentPage) {
		case 1:
			showAccountPage();
			break;
		case 2:
			showSmsPage();
			break;
		case 3:
			showCheckPage();
			break;
		case 4:
			showPasswordPage();
			break;

		default:
			showAccountPage();
			break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (outState != null) {
			// The panel number saved here is read back in onCreate.
			outState.putInt("page", currentPage);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		channelHandler.register(handler);
		// Every time the screen becomes visible it claims the channel and sends request -1 with no
		// data.
		channelHandler.sendRequest(-1, null);
	}

	/**
	 * These static helpers give the handler, watchers and dialog listeners built on this activity
	 * access to its private fields and steps.
	 */
	public static Context getContext(ResetPwdActivity activity) {
		return activity.context;
	}

	public static void dismissProgress(ResetPwdActivity activity) {
		activity.hideLoading();
	}

	public static String getAccount(ResetPwdActivity activity) {
		return activity.account;
	}

	public static EditText getAccountEdit(ResetPwdActivity activity) {
		return activity.accountInput;
	}

	public static EditText getCodeEdit(ResetPwdActivity activity) {
		return activity.smsCodeInput;
	}

	/**
	 * The network tip and the send tip are the same hintText view.
	 */
	public static TextView getNetworkTipView(ResetPwdActivity activity) {
		return activity.hintText;
	}

	public static TextView getSendTipView(ResetPwdActivity activity) {
		return activity.hintText;
	}

	public static TextView getStatusBar(ResetPwdActivity activity) {
		return activity.statusText;
	}

	/** the account page's button, which asks for the code */
	public static Button getOkButton(ResetPwdActivity activity) {
		return activity.loginButton;
	}

	/** the code page's button */
	public static Button getSubmitButton(ResetPwdActivity activity) {
		return activity.nextButton;
	}

	/** the new password page's button */
	public static Button getNextButton(ResetPwdActivity activity) {
		return activity.confirmButton;
	}

	public static Button getResendButton(ResetPwdActivity activity) {
		return activity.resendButton;
	}

	/**
	 * Replaces any code taken from the input by next_btn.
	 */
	public static void setSmsCode(ResetPwdActivity activity, String smsCode) {
		activity.smsCode = smsCode;
	}

	public static String getNewPassword(ResetPwdActivity activity) {
		return activity.newPassword;
	}

	public static void setNewPassword(ResetPwdActivity activity, String newPassword) {
		activity.newPassword = newPassword;
	}

	public static boolean isWaitingReset(ResetPwdActivity activity) {
		return activity.passwordSubmitting;
	}

	public static void setWaitingReset(ResetPwdActivity activity, boolean waiting) {
		activity.passwordSubmitting = waiting;
	}

	/** the action that stores the new password (command 285) */
	public static LoginAction getService(ResetPwdActivity activity) {
		return activity.loginAction;
	}

	public static void login(ResetPwdActivity activity, String account, String password) {
		activity.sendLogin(account, password);
	}

	/** A code went out for the typed account: the next step is the code page. */
	public static void resetViews(ResetPwdActivity activity) {
		// account is updated before showSmsPage, which reads it to build the masked hint.
		activity.account = activity.accountInput.getText().toString().trim();
		activity.showSmsPage();
	}

	public static void showResetError(ResetPwdActivity activity) {
		activity.showNetworkErrorDialog();
	}

	public static void updateNetworkInfo(ResetPwdActivity activity, Message msg, Bundle data) {
		activity.handleNetInfo(msg, data);
	}
}
