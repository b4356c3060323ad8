/*
 * One-key login screen: onCreate registers its handler with the application's channel handler and
 * starts it, and each onStart runs autoLogin. With neither pendingAccount nor pendingKey set,
 * autoLogin reads the device subscriber id; if the network is up it sends request 42 or a phone
 * verification depending on network type, and otherwise leaves for EnterActivity or
 * LoginManualActivity. With either pending value set it logs in with them. Static methods taking
 * the activity expose its flags, handler and private steps to outside code.
 */
package com.quavivex.android.ecp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import java.security.SecureRandom;

import unnamed.ActionCallback;
import unnamed.ActionRequest;
import unnamed.ChannelStateHandler;
import unnamed.CommonUtils;
import unnamed.LoginHelper;
import unnamed.LoginMessageHandler;
import unnamed.NetworkUtil;
import unnamed.StringUtils;
import unnamed.AppLog;

/**
 * 一键注册登录界面
 */
public class LoginOneKeyAcivity extends BaseBusinessActivity implements ActionCallback {
	
	/**
	 * Set only by onBackPressed; makes onDestroy end the process.
	 */
	private boolean exitOnBack = false;
	/**
	 * 外部传进来的登录账号，与pendingKey都为空时走自动登录流程
	 */
	public static String pendingAccount = null;
	/**
	 * 外部传进来的登录key
	 */
	public static String pendingKey = null;
	
    /**
     * Read and written only through the static accessors.
     */
    private boolean autoLoginDone = false;
	/**
	 * Bound to the thread that creates the activity; separate from the message handler field.
	 */
	private Handler uiHandler = new Handler();
	/**
	 * Set by autoLogin to the subscriber id; stays null when pending values are used.
	 */
	private String currentAccount = null;
	
	private boolean registerDone = false;
	protected EcpApp app;
	
	public ChannelStateHandler serviceManager;
	private Context context;
	
	public static boolean isRegisterDone(LoginOneKeyAcivity activity){
		return activity.registerDone;
	}
	public static boolean setRegisterDone(LoginOneKeyAcivity activity, boolean flag){
		activity.registerDone = flag;
		return activity.registerDone;
	}
	public static Context getContext(LoginOneKeyAcivity activity) {
		return activity.context;
	}
	public static boolean setAutoLoginDone(LoginOneKeyAcivity activity, boolean flag){
		activity.autoLoginDone = flag;
		return activity.autoLoginDone;
	}
	public static boolean isAutoLoginDone(LoginOneKeyAcivity activity) {
		return activity.autoLoginDone;
	}	
	
	/**
	 * Builds six decimal digits from SecureRandom, one nextInt(10) per position, appended as text;
	 * e.g. draws 0,4,7,1,9,2 give 047192, leading zero kept.
	 */
	public static String generateRandomPasswordFor(LoginOneKeyAcivity activity){
		AppLog.logDebug("EEEE", "setPassward");
		final int passwordLength = 6;
		SecureRandom random = new SecureRandom();
        String randomString = "";
        for (int i = 0; i < passwordLength; i++) {
            randomString += random.nextInt(10);
        }
        return randomString;
	}
	
	private static String generateRandomPassword(){
		AppLog.logDebug("EEEE", "setPassward");
		final int passwordLength = 6;
		SecureRandom random = new SecureRandom();
        String randomString = "";
        for (int i = 0; i < passwordLength; i++) {
            randomString += random.nextInt(10);
        }
        return randomString;
	}
	public static String getCurrentAccount(LoginOneKeyAcivity activity) {
		return activity.currentAccount;
	}
	public static Handler getUiHandler(LoginOneKeyAcivity activity) {
		return activity.uiHandler;
	}
	
	public static void autoLoginFor(LoginOneKeyAcivity activity){
		activity.autoLogin();
	}
	/**
	 * Returns silently if any of the four values is empty or the password length falls outside 6
	 * to 16. Otherwise it sends request 21, using phone both as phone and as username.
	 */
	public static void registerProcessFor(LoginOneKeyAcivity activity, String password, String realName, String phone, String key) {
        AppLog.logDebug("EEEE", "registerProcess");
        if (StringUtils.isEmpty(password) || StringUtils.isEmpty(phone) || StringUtils.isEmpty(key)
                || StringUtils.isEmpty(realName)) {
            AppLog.logNotice("注册失败\t-\t-\t-\t");
            return;
        }
        // 校验密码
        if (password.length() < 6 || password.length() > 16) {
            return;
        }
        Bundle data = new Bundle();
        data.putString("phone", phone);
        data.putString("key", key);
        data.putString("realName", realName);
        data.putString("password", password);
        data.putString("username", phone);
        activity.dispatchMessage(21, data);
    }
	
	/**
	 * Same checks and request as registerProcessFor, on this instance.
	 */
	private void registerProcess(String password,String realName,String phone, String key){
		AppLog.logDebug("EEEE", "registerProcess");
		if(StringUtils.isEmpty(password) || StringUtils.isEmpty(phone) || StringUtils.isEmpty(key) || StringUtils.isEmpty(realName)){
			AppLog.logNotice("注册失败\t-\t-\t-\t");
			return;
		}
		//校验密码
		if(password.length() < 6 || password.length() > 16){
			return ;
		}
		
		Bundle data = new Bundle();
		data.putString("phone", phone);
		data.putString("key", key);
		data.putString("realName", realName);
		data.putString("password", password);
		data.putString("username", phone);
		dispatchMessage(21, data);
	}
	
	/**
	 * 进入主界面
	 */
	public static void goToMainPage(LoginOneKeyAcivity activity){
		Intent intent = new Intent();
		intent.setClass(activity, MainFrontActivity.class);
		MainFrontActivity.currentPage = 65537;
		activity.startActivity(intent);
		AppLog.logNotice("GoToMainPage\t-\t-\t-");
		activity.finishAllActivities();
		activity.finish();
	}
	
	/**
	 * 进入主界面
	 */
	private void goToMainPageNow(){
		Intent intent = new Intent();
		intent.setClass(this, MainFrontActivity.class);
		MainFrontActivity.currentPage = 65537;
		startActivity(intent);
		AppLog.logNotice("GoToMainPage\t-\t-\t-");
		finishAllActivities();
		finish();
	}
	
	/**
	 * 自动登录
	 */
	private void autoLogin() {
		// Stays true unless the network is down or no subscriber id is found.
		boolean canLogin = true;
		if (StringUtils.isEmpty(pendingAccount) && StringUtils.isEmpty(pendingKey)) {
			// 无外部传入账号时，取本机账号自动登录
			currentAccount = CommonUtils.getSubscriberId2(context);
			// The timeout message is sent before the network check, so it goes out even when auto
			// login cannot start.
			CommonUtils.sendTimeoutMessage(this, 354, null);
			if (NetworkUtil.isNetworkAvailable(context) && StringUtils.isNotEmpty(currentAccount)) {
				// Network type 3 sends request 42 instead of a phone verification.
				if (NetworkUtil.getNetworkType(context) == 3) {
					serviceManager.sendRequest(42, null);
				} else {
					LoginHelper.sendPhoneVerify(serviceManager, currentAccount, null);
				}
			} else {
				canLogin = false;
			}
			AppLog.logDebug("EEEE", "------是否自动登录" + canLogin + "------");
			if (!canLogin) {
				Intent intent;
				// Without a launcher, EnterActivity opens with NO_HISTORY so it is not kept on the
				// back stack; otherwise the manual login screen takes over. Either way this
				// activity finishes.
				if (!CommonUtils.isLauncherCreated(context)) {
					intent = new Intent(this, EnterActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					startActivity(intent);
					finish();
				} else {
					intent = new Intent(this, LoginManualActivity.class);
					startActivity(intent);
					finish();
				}
			}
		} else{
			// Both pending values are passed on even when only one is set.
			LoginHelper.login(context, serviceManager, pendingAccount, null,pendingKey);
		}
	}
	
	/**
	 * Finishes and removes each tracked activity from the front, stepping i back so index 0 is
	 * read until the list is empty.
	 */
	private void finishAllActivities(){
		if(null!=activities&&activities.size()>0){
			for(int i=0;i<activities.size();i++){
				Activity activity=(Activity) activities.get(i);
				AppLog.logNotice("quit act name is : "+activity.getClass().getName());
				activity.finish();
				activities.remove(i);
				i--;
			}
		}
	}
	
	private void initViews() {
        setContentView(R.layout.act_login_one_key_register);        
        
    }
	@Override
	public final Handler getHandler() {
		return handler;
	}
	
	/**
	 * 更加mes的what消息发送消息
	 * @param what 消息标识
	 * @param data 需要传的参数
	 */
	@Override
	public final void dispatchMessage(int what, Bundle data) {
        serviceManager.sendRequest(what, data);
    }
	
	/**
	 * 避免内存泄漏，在onStop()和onBackPressed()中将handler指向空
	 */
	public Handler handler = new LoginMessageHandler(this);
	
	@Override
	public final void notifyState(ActionRequest actionRequest) {
	}
	
	@Override
	public final void onProgress(ActionRequest actionRequest, int percent) {
	}
	
	@Override
	public final void showProgress(ActionRequest actionRequest, int errorType) {

	}

	@Override
	public void onBackPressed() {
		// handler is cleared before super so getHandler returns null from here on.
		handler = null;
		exitOnBack = true;
		super.onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		app = (EcpApp)getApplication();
		serviceManager = (ChannelStateHandler)app.getChannelStateHandler();
		AppLog.logDebug("EEEE", "------一键登录界面------");
		initViews();
        // Registered here before the channel handler starts, and again on every onStart.
        serviceManager.register(handler);
        serviceDelegate = app.getServiceDelegate();
        serviceManager.start();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		if(exitOnBack)
			System.exit(0);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		serviceManager.register(handler);
		autoLogin();
	}
	
	@Override
    protected void onStop() {
        // Cleared whenever the screen stops; getHandler returns null afterwards.
        handler = null;
        super.onStop();
    }

}
