/*
 * Shows the verification-code screen and sends code-check and registration requests through the
 * app's ChannelStateHandler. onCreate fetches that handler as requestManager and builds the views;
 * onStart registers this activity's VerifyCodeHandler with it. Button clicks go to a
 * VerifyCodeClickListener built with this activity, and dispatchMessage forwards a request code
 * and Bundle to requestManager: 20 carries the auth code and 21 a registration. The resend button
 * starts disabled while a CodeCountDownTimer runs. Public static accessors expose private members
 * and methods to the listener and handler, which hold this activity.
 */
package com.quavivex.android.ecp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.security.SecureRandom;
import java.util.Random;

import unnamed.ActionCallback;
import unnamed.ActionRequest;
import unnamed.ChannelStateHandler;
import unnamed.CodeCountDownTimer;
import unnamed.LoadingDialog2;
import unnamed.NetworkUtil;
import unnamed.StringUtils;
import unnamed.AppLog;
import unnamed.VerifyCodeClickListener;
import unnamed.VerifyCodeHandler;

public class VerifyCodeActivity extends BaseBusinessActivity implements ActionCallback {
	protected EcpApp app;
	private Button confirmButton, backButton, resendButton;
	private EditText codeInput;
	private TextView tipText;
	private Context context;
	private InputMethodManager inputMethodManager;
	private LoadingDialog2 loadingDialog = null;
	
	/**
	 * Public and static, so it is shared by all instances; nothing in this class writes it.
	 */
	public static String sCachedCode = null;
	public ChannelStateHandler requestManager;
	/**
	 * Read and written only through isCodeExpired and setCodeExpired.
	 */
	private boolean codeExpired = false;

	/**
	 * Public and replaced with null in onDestroy, so getHandler returns null after that.
	 */
	public Handler handler = new VerifyCodeHandler(this);

	@Override
	public final Handler getHandler() {
		return handler;
	}

	/**
	 * Forwards unchanged to requestManager, so onCreate must have set requestManager before any
	 * request is sent.
	 */
	@Override
	public final void dispatchMessage(int msgCode, Bundle data) {
		requestManager.sendRequest(msgCode, data);
	}
	
	/**
	 * These ActionCallback hooks are left empty, so request state and progress are not shown here.
	 */
	@Override
	public final void notifyState(ActionRequest request) {
	}

	@Override
	public final void onProgress(ActionRequest request, int progress) {
	}

	@Override
	public final void showProgress(ActionRequest request, int code) {
	}
	
	private View.OnClickListener clickListener = new VerifyCodeClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		app = (EcpApp) getApplication();
		requestManager = (ChannelStateHandler) app.getChannelStateHandler();
		serviceDelegate = ((EcpApp) getApplication()).getServiceDelegate();
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		initViews();
	}

	@Override
	protected void onDestroy() {
		handler = null;
		super.onDestroy();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	public void onBackPressed() {
		// Back opens EnterActivity and finishes this screen instead of returning to the previous
		// one.
		Intent intent = new Intent();
		intent.setClass(VerifyCodeActivity.this, EnterActivity.class);
		startActivity(intent);
		finish();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// Registering in onStart means each return to the foreground registers the current handler
		// again.
		requestManager.register(handler);
	}

	private void initViews() {
		setContentView(R.layout.ecp_verify_code_layout);
		confirmButton = (Button) findViewById(R.id.verify_login_btn);
		backButton = (Button) findViewById(R.id.change_account_btn);
		resendButton = (Button) findViewById(R.id.reget_verify_btn);
		codeInput = (EditText) findViewById(R.id.verify_Edit);
		tipText = (TextView) findViewById(R.id.verify_content);

		backButton.setOnClickListener(clickListener);
		resendButton.setOnClickListener(clickListener);
		confirmButton.setOnClickListener(clickListener);

		loadingDialog = new LoadingDialog2(this);
	
		
		tipText.setText(R.string.ecp_verify_code_tip);
		// The resend button is disabled and greyed; the timer gets this activity and runs 10 000
		// ms in 1000 ms ticks.
		resendButton.setEnabled(false);
		resendButton.setTextColor(getResources().getColor(R.color.ecp_text_disable));
		new CodeCountDownTimer(this, 10 * 1000, 1000).start();
	}

	/**
	 * Builds six decimal digits from SecureRandom, each 0 to 9, keeping leading zeros, so a result
	 * can look like "047193".
	 */
	private static String generateRandomCode() {
		AppLog.logDebug("EEEE", "setPassward");
		Random r = new SecureRandom();
		String passStr = "";
		for (int i = 0; i < 6; i++) {
			passStr += (r.nextInt(10));
		}
		return passStr;
	}

	private boolean isNetworkAvailable() {
		return NetworkUtil.isNetworkAvailable(this);
	}

	private void goToMainPage() {
		Intent intent = new Intent();
		intent.setClass(VerifyCodeActivity.this, MainFrontActivity.class);
		// Static field set before the start call.
		MainFrontActivity.currentPage = 65537;
		startActivity(intent);
		AppLog.logNotice("GoToMainPage" + "\t-\t-\t-");

		finishOtherActivities();
		finish();
	}

	/**
	 * Finishes each tracked activity and removes it from the shared list, leaving the list empty.
	 */
	private void finishOtherActivities() {
		if (activities != null && activities.size() > 0) {
			for (int i = 0; i < activities.size(); i++) {
				Activity activity = (Activity) activities.get(i);
				AppLog.logNotice("quit act name is : " + activity.getClass().getName());
				activity.finish();
				activities.remove(i);
				// the next entry has shifted into this index
				i--;
			}
		}
	}

	/**
	 * The isShowing checks keep repeated show or dismiss calls from acting twice.
	 */
	private void showLoading() {
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	private void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	private void requestAuthCode(String authCode, String imsi) {
		Bundle bundle = new Bundle();
		bundle.putString("imsi", imsi);
		bundle.putString("authCode", authCode);
		// Request code 20 carries the imsi and authCode keys.
		dispatchMessage(20, bundle);
	}

	private void register(String pass, String nickName, String phone, String autoCode) {
		AppLog.logDebug("EEEE", "registerProcess");
		// Any empty field sends the user to LoginErrorActivity and finishes; a password of 6 to 16
		// characters sends request 21 with the phone as username; any other length sends nothing
		// and stays on the screen.
		if (StringUtils.isEmpty(pass) || StringUtils.isEmpty(phone) || StringUtils.isEmpty(autoCode) || StringUtils.isEmpty(nickName)) {
			AppLog.logNotice("注册失败" + "\t-\t-\t-" + "\t");
			Intent intent = new Intent(VerifyCodeActivity.this, LoginErrorActivity.class);
			startActivity(intent);
			finish();
		} else if (pass.length() >= 6 && pass.length() <= 16) {
			Bundle bundle = new Bundle();
			bundle.putString("phone", phone);
			bundle.putString("key", autoCode);
			bundle.putString("realName", nickName);
			bundle.putString("password", pass);
			bundle.putString("username", phone);
			dispatchMessage(21, bundle);
		}
	}

	public static Context getContext(VerifyCodeActivity activity) {
		return activity.context;
	}

	public static Button getResendButton(VerifyCodeActivity activity) {
		return activity.resendButton;
	}

	public static EditText getCodeInput(VerifyCodeActivity activity) {
		return activity.codeInput;
	}

	public static void showLoadingFor(VerifyCodeActivity activity) {
		activity.showLoading();
	}

	public static void dismissLoadingFor(VerifyCodeActivity activity) {
		activity.dismissLoading();
	}

	public static boolean isNetworkAvailableFor(VerifyCodeActivity activity) {
		return activity.isNetworkAvailable();
	}

	/**
	 * The activity argument is unused; each call returns a new six-digit string.
	 */
	public static String generatePassword(VerifyCodeActivity activity) {
		return generateRandomCode();
	}

	public static boolean isCodeExpired(VerifyCodeActivity activity) {
		return activity.codeExpired;
	}

	public static void setCodeExpired(VerifyCodeActivity activity, boolean expired) {
		activity.codeExpired = expired;
	}

	public static void goToMainPageFor(VerifyCodeActivity activity) {
		activity.goToMainPage();
	}

	public static void requestAuthCodeFor(VerifyCodeActivity activity, String authCode, String imsi) {
		activity.requestAuthCode(authCode, imsi);
	}

	public static void registerFor(VerifyCodeActivity activity, String pass, String nickName, String phone, String autoCode) {
		activity.register(pass, nickName, phone, autoCode);
	}
}
