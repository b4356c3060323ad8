/*
 * Auth-code screen, opened with a phone number, where the user confirms an SMS code and can ask
 * for another after a ten-second countdown. onCreate builds the views and wires all three buttons
 * to one PassErrorClickListener. It also starts a ResendCountDownTimer and reads the phone.
 * onStart registers the PassErrorHandler with the channel state handler and sends request 92. The
 * static methods at the bottom expose this screen's private state and actions to outside code such
 * as that listener and handler. Through them a code is verified as request 20, an account is
 * registered as request 21, or goToMainPage opens MainFrontActivity and finishes the tracked
 * activities.
 */
package com.quavivex.android.ecp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.security.SecureRandom;
import java.util.Random;

import unnamed.AppLog;
import unnamed.ChannelStateHandler;
import unnamed.CommonUtils;
import unnamed.LoadingDialog2;
import unnamed.NetworkUtil;
import unnamed.PassErrorClickListener;
import unnamed.PassErrorHandler;
import unnamed.ResendCountDownTimer;
import unnamed.StringUtils;

public class PassErrorActivity extends BaseBusinessActivity{
	protected EcpApp app;
	
	/**
	 * Obtained from the application in onCreate; onStart registers handler with it and sends
	 * requests through it.
	 */
	public ChannelStateHandler channelStateHandler;
	private LoadingDialog2 loadingDialog=null;
	private TextView messageText;
	private EditText authCodeInput;
	private Button confirmButton;
	private Button resendButton;
	private Button countdownButton;
	/** registered on this screen: after login the profile is completed */
	private boolean justRegistered = false;
	private String phone;
	
	private Context context;
	
	/**
	 * Registered on each onStart and set to null in onDestroy.
	 */
	public Handler handler=new PassErrorHandler(this);
	
	//请求验证码
    private void requestAuthCode(String authCode,String phone){
		// An empty or null phone sends nothing and only shows a toast.
		if (phone!=null && phone.length()>0) {
			Bundle data=new Bundle();
			data.putString("phone", phone);
			data.putString("authCode", authCode);
			dispatchMessage(20, data);
		}else {
			CommonUtils.showToast(this, "请返回重新输入您的号码");
		}
			
	}  

	//注册请求
	private void registerAccount(String password,String realName,String username,String key){
		AppLog.logDebug("EEEE", "registerProcess");
	
		// Requires all four values to be non-empty, and the password must be 6 to 16 characters
		// long. A six-digit generateCode value passes. A non-empty password outside that range
		// sends nothing and logs nothing, because the log only covers the empty case.
		if(!StringUtils.isEmpty(password) && !StringUtils.isEmpty(username) 
				&& !StringUtils.isEmpty(key) &&  !StringUtils.isEmpty(realName)) {
				
			if (password.length() >= 6 && password.length() <= 16){
					Bundle data = new Bundle();
					data.putString("phone", username);
					data.putString("key", key);
					data.putString("realName", realName);
					data.putString("password", password);
					// The same username is sent both as phone and as username.
					data.putString("username",username);

					dispatchMessage(21, data);
			}
		}else{
			AppLog.logNotice("注册失败\t-\t-\t-\t");
		}
	} 
	
	/**
	 * Built during construction with this activity, before onCreate has set any view fields.
	 */
	private View.OnClickListener clickListener=new PassErrorClickListener(this);
	
	private void initViews() {
		super.setContentView(R.layout.authcode);
		
		messageText = (TextView) findViewById(R.id.pass_error_text);
		
		messageText.setText(R.string.slogon_string);
		
		authCodeInput = (EditText) findViewById(R.id.editText_authcode);
	
		confirmButton = (Button) findViewById(R.id.confirm_button);
		resendButton=(Button) findViewById(R.id.resend_button);
		countdownButton = (Button) findViewById(R.id.authcode_countdown);
		
		confirmButton.setOnClickListener(clickListener);
		resendButton.setOnClickListener(clickListener);
		countdownButton.setOnClickListener(clickListener);
		
		 loadingDialog = new LoadingDialog2(context);
		 
		 countdownButton.setEnabled(false);
		 countdownButton.setTextColor(getResources().getColor(R.color.text_grey_color));
		// The countdown runs 10000 ms with a 1000 ms tick, so the resend button stays disabled and
		// grey until it finishes.
		new ResendCountDownTimer(this,10*1000L,1000L).start();
		
	}
	/**
	 * 发送短信验证请求标识
	 */
	private void sendRequest(){
		Bundle b = new Bundle();	
		if (phone!=null && phone.length()>0) {
			// useWhich and phone are added only when a phone is known; type 2 is always sent.
			b.putInt("useWhich", 1);
			b.putString("phone", phone);
		}
		b.putInt("type", 2);
		channelStateHandler.sendRequest(92, b);
	}

	private void goToMainPage() {
		Intent i = new Intent();
		
		i.setClass(PassErrorActivity.this, MainFrontActivity.class);
		// This static field is set before the new activity is started.
		MainFrontActivity.currentPage = 65537;
		this.startActivity(i);
		AppLog.logNotice("GoToMainPage\t-\t-\t-");
		finishActivities();
		
		this.finish();
	}
	private void finishActivities(){
		Activity act = null;
		if (activities != null && activities.size() > 0) {
			// 倒序遍历，删除元素时不会跳过后面的Activity
			for (int i = activities.size() - 1; i >= 0; i--) {
				// Each tracked activity is finished and removed, so the shared list ends empty.
				act = (Activity) activities.get(i);
				AppLog.logNotice("quit act name is : " + act.getClass().getName());
				act.finish();
				activities.remove(i);
			}
		}
	}
	
	/**
	 * 判断网路状态
	 */
	private boolean isNetworkAvailable(){
		return NetworkUtil.isNetworkAvailable(this);
	}
	
	/**
	 * 隐藏进度条
	 */
	private void hideLoading() {
		// Both guards make show and hide idempotent, and a null dialog is ignored.
		if(loadingDialog != null && loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
	}
	
	/**
	 * 显示进度条
	 */
	private void showLoading() {
		if(loadingDialog != null && !loadingDialog.isShowing()){
			loadingDialog.show();
		}
	}
	
	/**
	 * 生成6位数字密码
	 */
	private static String generateCode(){
		AppLog.logDebug("EEEE", "setPassward");
		Random random = new SecureRandom();
		String code = "";
		for (int i = 0; i < 6; i++) {
			code += random.nextInt(10);
		}
		return code;
	}
	
	
	@Override
	public final Handler getHandler() {
		return handler;
	}

	@Override
	public final void dispatchMessage(int what, Bundle data) {
		channelStateHandler.sendRequest(what, data);
	}
	
	@Override
	public void onBackPressed() {
		// Back always returns to the manual login screen instead of the previous activity.
		startActivity(new Intent(PassErrorActivity.this, LoginManualActivity.class));
		finish();
	}
	

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        context=this;
        app=(EcpApp)this.getApplication();
        channelStateHandler= (ChannelStateHandler) app.getChannelStateHandler();
        serviceDelegate = app.getServiceDelegate();
	
        setContentView(R.layout.authcode);
		
		messageText = (TextView) findViewById(R.id.pass_error_text);
		
		messageText.setText(R.string.slogon_string);
		
		authCodeInput = (EditText) findViewById(R.id.editText_authcode);
	
		confirmButton = (Button) findViewById(R.id.confirm_button);
		resendButton=(Button) findViewById(R.id.resend_button);
		countdownButton = (Button) findViewById(R.id.authcode_countdown);
		
		confirmButton.setOnClickListener(clickListener);
		resendButton.setOnClickListener(clickListener);
		countdownButton.setOnClickListener(clickListener);
		
		 loadingDialog = new LoadingDialog2(context);
		 
		 countdownButton.setEnabled(false);
		 countdownButton.setTextColor(getResources().getColor(R.color.text_grey_color));
		new ResendCountDownTimer(this,10*1000L,1000L).start();
        
        // The phone is read after the views are built, and onStart uses it afterwards to build
        // request 92.
        Intent intent=getIntent();
        if(intent!=null){
        	phone=intent.getStringExtra("phone");
        }
        
    }
    @Override
	protected void onDestroy() {
		handler=null;
		super.onDestroy();
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Registration and request 92 repeat on every start, so returning to this screen asks for
		// an SMS again.
		channelStateHandler.register(handler);
		
		Bundle b = new Bundle();	
		if (phone!=null && phone.length()>0) {
			b.putInt("useWhich", 1);
			b.putString("phone", phone);
		}
		b.putInt("type", 2);
		channelStateHandler.sendRequest(92, b);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	public static Context getContext(PassErrorActivity activity) {
		return activity.context;
	}

	public static String getPhone(PassErrorActivity activity) {
		return activity.phone;
	}

	public static EditText getCodeEditText(PassErrorActivity activity) {
		return activity.authCodeInput;
	}

	/** the countdown button, which turns into the resend button when the time is up */
	public static Button getResendButton(PassErrorActivity activity) {
		// Each call yields a new random code, so a caller must keep the first value it gets.
		return activity.countdownButton;
	}

	public static void showProgress(PassErrorActivity activity) {
		activity.showLoading();
	}

	public static void hideProgress(PassErrorActivity activity) {
		activity.hideLoading();
	}

	public static boolean isNetworkAvailable(PassErrorActivity activity) {
		return activity.isNetworkAvailable();
	}

	public static boolean isJustRegistered(PassErrorActivity activity) {
		return activity.justRegistered;
	}

	public static void setJustRegistered(PassErrorActivity activity, boolean justRegistered) {
		activity.justRegistered = justRegistered;
	}

	/** the password a new account registers with */
	public static String getRegisterParam(PassErrorActivity activity) {
		return generateCode();
	}

	public static void registerAccount(PassErrorActivity activity, String password, String realName, String username, String key) {
		activity.registerAccount(password, realName, username, key);
	}

	public static void verifyCode(PassErrorActivity activity, String authCode, String phone) {
		activity.requestAuthCode(authCode, phone);
	}

	public static void finishLogin(PassErrorActivity activity) {
		activity.goToMainPage();
	}
}
