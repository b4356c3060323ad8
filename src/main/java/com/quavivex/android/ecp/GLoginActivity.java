/*
 * Login screen. The login button runs GLoginAgreementClickListener, and a GLoginHandler registered
 * in onStart receives service messages. Static accessors let helper classes show or hide the
 * loading dialog, read and set the in-progress and retry flags, start the timeout and move to the
 * main screen. startLoginTimeoutFor sends request 47, re-arms canRetry and schedules
 * GLoginSmsTimeoutTask 15000 ms later. Back returns to EnterActivity.
 */
package com.quavivex.android.ecp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.CheckBox;

import unnamed.GLoginHandler;
import unnamed.GLoginAgreementClickListener;
import unnamed.GLoginSmsTimeoutTask;
import unnamed.ChannelStateHandler;
import unnamed.AppLog;
import unnamed.LoadingDialog2;

public class GLoginActivity extends BaseBusinessActivity {
	private Button loginButton;
	private Context context;
	public ChannelStateHandler serviceClient;
	protected EcpApp app;
	private LoadingDialog2 loadingDialog  = null;
	/**
	 * Reset to true each time a timeout starts, and cleared only through disableRetry.
	 */
	private boolean canRetry = true;
	private boolean loginInProgress = false;
	/**
	 * Created with the thread running the activity's construction, so timeout tasks are posted to
	 * that thread's looper.
	 */
	private Handler timeoutHandler = new Handler();
	private CheckBox autoLoginBox;

	public Handler handler = new GLoginHandler(this);

	@Override
	public final Handler getHandler() {
		return handler;
	}

	@Override
	public final void dispatchMessage(int what, Bundle data) {
		// Sends directly, without the readiness check that EcpAutoUpdateActivity makes.
		serviceClient.sendRequest(what, data);
	}

	@Override
	public void onBackPressed() { //物理按键返回到进入界面
		// Starts a new EnterActivity and then finishes this screen, so back never leaves the app
		// from here.
		startActivity(new Intent(this, EnterActivity.class));
		finish();
	}

	@Override
	protected void onDestroy() {
		
		// After this, getHandler returns null.
		handler = null;
		super.onDestroy();
	}
	private void bindViews() {
		setContentView(R.layout.glogin_layout);
		this.autoLoginBox = ((CheckBox) findViewById(R.id.checkBox1));
		this.loginButton = ((Button) findViewById(R.id.glogin_button));
		this.loadingDialog = new LoadingDialog2(this);
		this.loginButton.setOnClickListener(new GLoginAgreementClickListener(this));
	}
	

	private void goToMainPage() { //跳转到主界面
		Intent intent = new Intent();
		intent.setClass(GLoginActivity.this, MainFrontActivity.class);
		// The static page selector is set before startActivity so that MainFrontActivity can read
		// it when it starts.
		MainFrontActivity.currentPage = 65537;
		startActivity(intent);
		AppLog.logNotice("GoToMainPage\t-\t-\t-");
		finish();
	}
	
	private void startLoginTimeout() {
		Bundle bundle = new Bundle();
		dispatchMessage(47, bundle);
		canRetry = true;
		
		// postDelayed takes milliseconds, so the timeout task runs 15 seconds later unless it is
		// removed.
		timeoutHandler.postDelayed(new GLoginSmsTimeoutTask(this), 15000L);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		app = (EcpApp) getApplication();
		serviceClient = (ChannelStateHandler) app.getChannelStateHandler();
		serviceDelegate = app.getServiceDelegate();
		setContentView(R.layout.glogin_layout);
		this.autoLoginBox = ((CheckBox) findViewById(R.id.checkBox1));
		this.loginButton = ((Button) findViewById(R.id.glogin_button));
		this.loadingDialog = new LoadingDialog2(this);
		this.loginButton.setOnClickListener(new GLoginAgreementClickListener(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The handler is registered on every start. onDestroy sets it to null but does not
		// recreate it.
		serviceClient.register(handler);
	}
	
	public static CheckBox getAutoLoginBox(GLoginActivity loginActivity) {
		return loginActivity.autoLoginBox;
	}

	public static void showLoadingDialogFor(GLoginActivity context) {
		if (( context.loadingDialog != null) && (!context.loadingDialog.isShowing()))
			context.loadingDialog.show();
	}

	public static Context getContextFor(GLoginActivity context) {
		return context.context;
	}

	public static void hideLoadingDialogFor(GLoginActivity context) {
		if (( context.loadingDialog != null) && ( context.loadingDialog.isShowing())) {
			context.loadingDialog.dismiss();
		}
	}

	/**
	 * Returns the value just stored.
	 */
	public static boolean setLoginInProgress(GLoginActivity context, boolean value) {
		return context.loginInProgress = value;
	}

	public static boolean isLoginInProgress(GLoginActivity context) {
		return context.loginInProgress;
	}

	// 参数不起作用，总是清除重试标记
	public static boolean disableRetry(GLoginActivity self, boolean bool) {
		self.canRetry = false;
		return false;
	}

	public static boolean canRetryFor(GLoginActivity self) {
		return self.canRetry;
	}

	public static void startLoginTimeoutFor(GLoginActivity context) {
		Bundle bundle = new Bundle();
		context.dispatchMessage(47, bundle);
		context.canRetry = true;

		// Posted on this activity's timeoutHandler. A second call schedules a second task rather
		// than replacing the first.
		context.timeoutHandler.postDelayed(new GLoginSmsTimeoutTask(context), 15000L);
	}

	private void showLoadingDialog() { //显示后台动画
		if ((this.loadingDialog != null) && (!this.loadingDialog.isShowing()))
			this.loadingDialog.show();
	}

	private void hideLoadingDialog() { //关闭后台动画
		if ((this.loadingDialog != null) && (this.loadingDialog.isShowing()))
			this.loadingDialog.dismiss();
	}
	public static void goToMainPageFor(GLoginActivity context) {
		Intent intent = new Intent();
		intent.setClass(context, MainFrontActivity.class);
		MainFrontActivity.currentPage = 65537;
		context.startActivity(intent);
		AppLog.logNotice("GoToMainPage\t-\t-\t-");
		context.finish();
	}

}
