/*
 * Screen shown after a failed registration. It displays the "error_content" extra, or a default
 * message when that is missing or empty. Retry and cancel buttons share one
 * GLoginErrorClickListener. The message handler is set to null in onStop and rebuilt in onStart if
 * needed, then registered again, so it is live only while the screen is visible. As in
 * GLoginActivity, static accessors expose the loading dialog, the progress and retry flags, the
 * network check, the timeout (request 47, then a task after 15000 ms) and navigation to the main
 * screen.
 */
package com.quavivex.android.ecp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import unnamed.GLoginErrorHandler;
import unnamed.GLoginErrorClickListener;
import unnamed.GLoginErrorSmsTimeoutTask;
import unnamed.ChannelStateHandler;
import unnamed.NetworkUtil;
import unnamed.AppLog;
import unnamed.LoadingDialog2;

public class GLoginErrorActivity extends BaseBusinessActivity {
	/**
	 * 再次登陆
	 */
	private Button retryButton;
	/**
	 * 取消
	 */
	private Button cancelButton;
	/**
	 * 错误提示
	 */
	private TextView errorText;
	/**
	 * 错误信息
	 */
	private String errorMessage;

	protected EcpApp app;
	public ChannelStateHandler serviceClient;
	private Context context;
	
	/**
	 * Reset to true each time a timeout starts, and cleared only through disableRetry.
	 */
	private boolean canRetry = true;
	
	private boolean loginInProgress = false;
	private LoadingDialog2 loadingDialog = null;

	/**
	 * Created with the thread running the activity's construction, so timeout tasks are posted to
	 * that thread's looper.
	 */
	private Handler timeoutHandler = new Handler();

	private View.OnClickListener clickListener = new GLoginErrorClickListener(this);
	public Handler handler = new GLoginErrorHandler(this);
	
	@Override
	public final Handler getHandler() {
		return handler;
	}
	@Override
	public final void dispatchMessage(int what, Bundle data) {
		// Sends directly, without the readiness check that EcpAutoUpdateActivity makes.
		serviceClient.sendRequest(what, data);
	}
	
	private void bindViews() {
		setContentView(R.layout.gloginerror_layout);
		errorText = (TextView) findViewById(R.id.textView1);
		errorText.setText(errorMessage);
		retryButton = (Button) findViewById(R.id.gloginerror_button1);
		cancelButton = (Button) findViewById(R.id.gloginerror_button2);
		retryButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		loadingDialog = new LoadingDialog2(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		app = (EcpApp) getApplication();
		serviceClient = (ChannelStateHandler) app.getChannelStateHandler();
		serviceDelegate = app.getServiceDelegate();
		Intent intent = getIntent();
		if (intent != null) {
			errorMessage = intent.getStringExtra("error_content");
			// Null or empty extras fall back to the default message, so the text view never shows
			// a blank error.
			errorMessage = ((errorMessage != null) && (errorMessage.length() > 0)) ? errorMessage
					: "注册失败，可能您的网络不稳定~";
		} else {
			errorMessage = "注册失败，可能您的网络不稳定~";
		}
		setContentView(R.layout.gloginerror_layout);
		errorText = (TextView) findViewById(R.id.textView1);
		errorText.setText(errorMessage);
		retryButton = (Button) findViewById(R.id.gloginerror_button1);
		cancelButton = (Button) findViewById(R.id.gloginerror_button2);
		retryButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		loadingDialog = new LoadingDialog2(context);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// onStop sets the handler to null, so returning to the screen builds a fresh one before it
		// is registered.
		if (handler == null) {
			handler = new GLoginErrorHandler(this);
		}
		serviceClient.register(handler);
	}
	
	@Override
	protected void onStop() {
		// After this, getHandler returns null until the next onStart.
		handler = null;
		super.onStop();
	}
	public static TextView getErrorTextFor(GLoginErrorActivity context) { //返回错误提示
		return context.errorText;
	}

	public static void showLoadingDialogFor(GLoginErrorActivity context) {//显示后台动画
		if ((context.loadingDialog != null) && (!context.loadingDialog.isShowing())) 
			context.loadingDialog.show();
	}

	public static Context getContextFor(GLoginErrorActivity context) {
		return context.context;
	}

	public static void hideLoadingDialogFor(GLoginErrorActivity context) {
		if ((context.loadingDialog != null) && (context.loadingDialog.isShowing()))
			context.loadingDialog.dismiss();
	}

	public static boolean setLoginInProgress(GLoginErrorActivity context, boolean value) {
		return context.loginInProgress = value;
	}

	public static boolean isLoginInProgress(GLoginErrorActivity context) {
		return context.loginInProgress;
	}

	// 参数不起作用，总是清除重试标记
	public static boolean disableRetry(GLoginErrorActivity context, boolean value) {
		context.canRetry = false;
		return false;
	}

	public static boolean canRetryFor(GLoginErrorActivity context) {
		return context.canRetry;
	}
	
	/**
	 * 开始执行操作后，启动定时器检查超时
	 */
	private void startRetryTimeout() {
		Bundle bundle = new Bundle();
		serviceClient.sendRequest(47, bundle);
		canRetry = true;
		// postDelayed takes milliseconds, so the task runs after 15 seconds. Each call schedules
		// another task without removing earlier ones.
		timeoutHandler.postDelayed(new GLoginErrorSmsTimeoutTask(this), 15000L);
	}

	public static void startRetryTimeoutFor(GLoginErrorActivity context) {
		Bundle bundle = new Bundle();
		// Calls serviceClient.sendRequest directly, which gives the same result as
		// dispatchMessage.
		context.serviceClient.sendRequest(47, bundle);
		context.canRetry = true;
		context.timeoutHandler.postDelayed(new GLoginErrorSmsTimeoutTask(context), 15000L);
	}

	private boolean checkNetwork() {
		return NetworkUtil.isNetworkAvailable(this);
	}
	
	public static boolean isNetworkAvailable(GLoginErrorActivity context) {
		// Static form of the network check for helpers that have only the activity.
		return NetworkUtil.isNetworkAvailable(context);
	}

	private void showLoadingDialog() {//显示后台动画
		if ((this.loadingDialog != null) && (!this.loadingDialog.isShowing())) 
			this.loadingDialog.show();
	}

	private void hideLoadingDialog() {//关闭后台动画
		if ((this.loadingDialog != null) && (this.loadingDialog.isShowing())) 
			this.loadingDialog.dismiss();
	}
	
	private void goToMainPage() { //跳转到主界面
		Intent intent = new Intent();
		intent.setClass(this, MainFrontActivity.class);
		// The static page selector is set before startActivity so that MainFrontActivity can read
		// it when it starts.
		MainFrontActivity.currentPage = 65537;
		startActivity(intent);
		AppLog.logNotice("GoToMainPage\t-\t-\t-");
		finish();
	}

	public static void goToMainPageFor(GLoginErrorActivity context) {
		Intent intent = new Intent();
		intent.setClass(context, MainFrontActivity.class);
		MainFrontActivity.currentPage = 65537;
		context.startActivity(intent);
		AppLog.logNotice("GoToMainPage\t-\t-\t-");
		context.finish();
	}

}
