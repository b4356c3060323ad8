/*
 * Startup page that decides where the app goes after launch. bindView inflates the splash layout
 * once and reads the stored account-switch flag. indexOf then runs the logo action, marks a
 * pending data migration when the launcher is not yet created but a database exists, and sends a
 * startup message. Replies arrive through restoreState: the service-status reply feeds
 * handleStartup, which either goes home with the stored login or hands over to handleLogin. When
 * handleLogin starts a migration, notifyState later runs handleLogin again with the saved bundle.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eshore.network.stat.NetStat;
import com.obdenix.android.framework.page.dial.DialMainPage;
import com.quavivex.android.ecp.EnterActivity;
import com.quavivex.android.ecp.LoginErrorActivity;
import com.quavivex.android.ecp.LoginManualActivity;
import com.quavivex.android.ecp.LoginOneKeyAcivity;
import com.quavivex.android.ecp.MainFrontActivity;
import com.quavivex.android.ecp.SplashActivity;
import com.quavivex.android.ecp.customview.BaseAlertDialog;

import logic.extenal.android.bean.User;

/**
 * 启动页2
 */
public final class SplashPage2 extends BasePage implements ActionCallback {
	/**
	 * Set when handleLogin starts and cleared by a stored-account start. restoreState passes
	 * request 11 on to handleLogin only while this is true.
	 */
	private boolean isLoginPending = false;
	private CommonInfoStore loginPrefs;
	/**
	 * The stored account-switch flag. Each check maps null to empty and compares it with the exact
	 * string "true".
	 */
	private String loginFlag;
	private BaseAlertDialog alertDialog2;
	/**
	 * Set by indexOf when a legacy database must be migrated first. While it is true, handleLogin
	 * starts the migration and returns; notifyState clears it before trying again.
	 */
	private boolean needsLoginRetry = false;
	/**
	 * The bundle handleLogin last received, which notifyState replays once the migration ends.
	 */
	private Bundle pendingBundle = null;
	private Handler handler = new Handler();
	/**
	 * Set by handleStartup, so the service-status reply and the startup dispatch in indexOf are
	 * each handled only once.
	 */
	private boolean hasEntered = false;
	/**
	 * Set by notifyState. Afterwards, the saved-user branch of handleLogin starts SplashActivity
	 * instead of calling navigateHome.
	 */
	private boolean splashDone = false;
	/**
	 * Static, so it is shared by every instance. It is 0 after bindView inflates, 1 when the
	 * default background is set and 2 when the cached bitmap is used.
	 */
	public static int displayState = 0;

	public static final int SERVICE_STATUS = -2;
	public static final int FLAG_NO_HISTORY = 65536;

	public SplashPage2(MainFrontActivity activity) {
		super(activity);
	}

	Dialog errorDialog;

	private View inflateView(Activity context, int requestId) {
		if(rootView == null)
		{
			//设置SplashPage显示状态： 未知
			displayState = 0;
			
			// 初始化views
			rootView = LayoutInflater.from(this.context).inflate(R.layout.cki_splash_, null);

			isLoginPending = false;
			loginPrefs = new CommonInfoStore(this.context);
			loginFlag = loginPrefs.getValue(null, SyncKey.ISCHANGELOGIN);
		}
		return rootView;
	}

	/**
	 * The bundle must not be null, since getString is called on it directly. An empty account
	 * hands over to handleLogin. Otherwise the bundle restores the login state, the permission
	 * string sets the member time ranges (defaults when empty), and the page goes home.
	 */
	private void handleStartup(Bundle loginInfo)//进入启动应用的消息处理   若上次登录信息存在则根据上次信息进入Home页面  否则进入登录页面
	{
		this.hasEntered = true;
		AppLog.logNotice("enter\t-\t-\t-\t-\t");
		if (StringUtils.isEmpty(loginInfo.getString("account"))) {
			handleLogin(loginInfo);
			return;
		}
		AppLog.logDebug("EEEE", "------后台已有登录信息------");
		LoginState.loadFromBundle(loginInfo);
		String permission = loginInfo.getString("permission");
		if (StringUtils.isEmpty(permission)) {
			TimeWindowUtil.fillDefaultRanges(LoginState.memberList);
		} else {
			LoginState.memberList = TimeWindowUtil.parseRanges(permission);
		}
		this.isLoginPending = false;
		navigateHome();
	}

	/**
	 * A null bundle returns at once. The bundle is saved first so notifyState can replay it. The
	 * migration check comes before every navigation branch, so no screen opens until the migration
	 * ends.
	 */
	private void handleLogin(Bundle loginInfo)//启动页处理登录信息的地方
	{
		if (loginInfo == null) {
			return;
		}
		this.pendingBundle = loginInfo;
		this.isLoginPending = true;
		if (!loginInfo.getBoolean("isOnline")) {
			((MainFrontActivity) this.activity).dispatchMessage(0, null);
		}

		if (this.needsLoginRetry) {
			LegacyDataImporter.migrateDatabase((MainFrontActivity) this.activity, this);
			return;
		}

		// An exact "true" flag means an account switch: the page goes straight to manual login and
		// finishes this activity.
		if (StringUtils.nullToEmpty(this.loginFlag).equals("true")) {// 切换账号
			AppLog.logDebug("EEEE", "------切换账号登录------");
			Intent intent = new Intent(context, LoginManualActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY); 
			((MainFrontActivity) activity).startActivity(intent);
			((MainFrontActivity) activity).finish();
			return;
		}

		User user = new UserDao(this.activity).getCurrentUser();
		if (user != null) {// 自动登录
			AppLog.logDebug("EEEE", "------伪登录------");
			Bundle bundle = new Bundle();
			bundle.putString("account", user.account);
			bundle.putBoolean("isLogin", false);
			bundle.putString("password", user.password);
			bundle.putString("key", user.key);
			bundle.putString("ecpnumber", user.ecpNumber);
			bundle.putString("realName", user.realName);
			bundle.putString("nickName", user.nickName);
			bundle.putByteArray("img_blob_bt", user.imgBlob);
			bundle.putString("permission", user.permission);
			String permission = user.permission;

			if (StringUtils.isEmpty(permission)) {
				TimeWindowUtil.fillDefaultRanges(LoginState.memberList);
			} else {
				LoginState.memberList = TimeWindowUtil.parseRanges(permission);
			}

			LoginState.loadFromBundle(bundle);
			MainFrontActivity mainActivity = (MainFrontActivity) this.activity;
			String account = user.account;
			String password = user.password;
			String key = user.key;
			// Chooses the credential to send. If both are stored and equal, only the key is sent;
			// if they differ, only the password is. For example, password "abc" with key "abc"
			// sends the key. If neither is stored, no login message is sent, but the navigation
			// below still runs. Spaces are stripped from the account, so "a b c" is sent as "abc".
			if (StringUtils.isNotEmpty(account)) {
				Bundle loginBundle = new Bundle();
				loginBundle.putString("account", account.replaceAll(" ", ""));
				// 有密码或登录授权码时才发起登录
				boolean canLogin;
				if (StringUtils.isNotEmpty(password) && StringUtils.isNotEmpty(key)) {
					if (password.equals(key)) {
						loginBundle.putString("key", key);
					} else {
						loginBundle.putString("password", password);
					}
					canLogin = true;
				} else if (StringUtils.isNotEmpty(password) && StringUtils.isEmpty(key)) {
					loginBundle.putString("password", password);
					canLogin = true;
				} else if (StringUtils.isEmpty(password) && StringUtils.isNotEmpty(key)) {
					loginBundle.putString("key", key);
					canLogin = true;
				} else {
					canLogin = false;
				}
				if (canLogin) {
					loginBundle.putBoolean("isFirstLogin", false);
					loginBundle.putBoolean("canLogin", true);
					mainActivity.dispatchMessage(6, loginBundle);
				}
			}
			// After a migration has finished, SplashActivity is started again instead of going
			// home directly.
			if(this.splashDone){
				Intent intent = new Intent(context, SplashActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				((MainFrontActivity) activity).startActivity(intent);
			}else{
				navigateHome();
			}
		} else if (!NetworkUtil.isNetworkAvailable(this.activity)) {
			Intent intent = new Intent(context, LoginManualActivity.class);// 登陆界面
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY); 
			((MainFrontActivity) activity).startActivity(intent);
			((MainFrontActivity) activity).finish();
		} else if (!loginInfo.getBoolean("isOnline")) {
			this.errorDialog = new Dialog(this.context, R.style.show_dialog_style);
			this.errorDialog.setCancelable(false);
			this.errorDialog.setContentView(R.layout.ck0025_show_dialog_layout);
			((TextView) this.errorDialog.findViewById(R.id.wap_setting_proxy_prompt)).setText(R.string.notice);
			((TextView) this.errorDialog.findViewById(R.id.show_dialog_dis)).setText(R.string.application_config_txt);

			Button okButton = (Button) this.errorDialog.findViewById(R.id.show_dialog_button);
			okButton.setText(R.string.ok);
			okButton.setOnClickListener(new ExitDialogOkListener(this));
			this.errorDialog.show();
		}else{
			if (NetworkUtil.isTelecomSim(this.context)){
				AppLog.logDebug("EEEE", "------一键登录------");
				Intent intent = new Intent(context, LoginOneKeyAcivity.class);//一键登录界面
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY); 
				((MainFrontActivity) activity).startActivity(intent);
				((MainFrontActivity) activity).finish();
			}else{
				AppLog.logDebug("EEEE", "------其他登录------");
				if (!CommonUtils.isLauncherCreated(this.activity)) {
					Intent intent = new Intent(context, EnterActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY); 
					((MainFrontActivity) activity).startActivity(intent);
					((MainFrontActivity) activity).finish();
				} else {
					Intent intent = new Intent(context, LoginManualActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY); 
					((MainFrontActivity) activity).startActivity(intent);
					((MainFrontActivity) activity).finish();
				}
			}
		}
	}

	/**
	 * Acts only while the activity's active page is still a SplashPage2, so a delayed call that
	 * arrives after navigation does nothing. When isLauncherFirst is true it shows the dial page
	 * and sets the shortcut flag; otherwise it starts SplashActivity without history.
	 */
	final void navigateHome() {
		if (((MainFrontActivity) this.activity).activePage instanceof SplashPage2) {
			if (CommonUtils.isLauncherFirst(this.activity)) {
				((MainFrontActivity) this.activity).showPage(DialMainPage.getInstence((MainFrontActivity) this.activity), 0);
				CommonUtils.markLauncherShortcut(this.activity, true);
			} else {
				Intent intent = new Intent(context, SplashActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				((MainFrontActivity) activity).startActivity(intent);
			}
		}
	}

	private static void reportLoginEvent() {
		ClientInfo.refresh();
		NetStat.onEvent("0080020010", "登录", "登录");
	}

	/**
	 * Builds a new dialog only when none exists or the last one is no longer showing, so repeated
	 * calls never stack two dialogs.
	 */
	private void showExitDialog() {
		if ((this.alertDialog2 == null) || (!this.alertDialog2.isShowing())) {
			DialogBuilder builder = new DialogBuilder(this.activity);
			builder.setMessageResource(R.string.cki_exit_app_dialog_msg);
			builder.setTitleResource(R.string.cki_tip_title);
			builder.setPositiveButtonResource(R.string.ok, new ExitDialogConfirmListener(this)).setNegativeButtonResource(R.string.cancel, new ExitDialogCancelListener(this));

			this.alertDialog2 = builder.create();
			this.alertDialog2.show();
		}
	}
	
	private boolean isNetworkAvailable() {
		return NetworkUtil.isNetworkAvailable(this.activity);
	}

	/**
	 * Runs the startup steps and always returns -2. The logo action is skipped during an account
	 * switch.
	 */
	@Override
	public final int indexOf(ViewRow viewRow) {
		String flag = StringUtils.nullToEmpty(this.loginFlag);
		if (!flag.equals("true")) {
			new LogoAction((MainFrontActivity) this.activity).onData(null);
		}
		if ((!CommonUtils.isLauncherCreated(this.activity)) && (LegacyDataImporter.databaseExists(this.activity))) {
			this.needsLoginRetry = true;
		}
		if (!this.hasEntered) {
			((MainFrontActivity) this.activity).dispatchMessage(-1, null);
		}
		return -2;
	}

	@Override
	public final View createView(int rowType, AsyncTaskState event) {		
		return rootView;
	}

	@Override
	public final View bindView(Object data, int rowType) {
		if(rootView == null)
		{
			//设置SplashPage显示状态： 未知
			displayState = 0;

			rootView = LayoutInflater.from(this.context).inflate(R.layout.cki_splash_, null);

			isLoginPending = false;
			loginPrefs = new CommonInfoStore(this.context);
			loginFlag = loginPrefs.getValue(null, SyncKey.ISCHANGELOGIN);
		}
		return rootView;
	}

	@Override
	public final int compare(ViewRow viewRow) {
		return -1;
	}

	@Override
	public final boolean isSelected() {
		return false;
	}

	@Override
	public final void setType(int i) {
	}

	/**
	 * Handles replies by request id. Request 6 with ok false opens the login error screen, and 11
	 * calls handleLogin again only while a login is pending. SERVICE_STATUS and 313 break out to
	 * the shared steps after the switch; any other id returns.
	 */
	@Override
	public final void restoreState(int requestId, Bundle bundle)
	{
		switch (requestId) {
		case SERVICE_STATUS:
			AppLog.logNotice("BaseService_ServiceStatus\t-\t-\t\t-");
			if (bundle != null) {
				bundle.getString("account");
				if (!hasEntered) {
					handleStartup(bundle);
				}
			}
			break;
		case 6:
			if (!bundle.getBoolean("ok")) {
				Intent intent = new Intent(context, LoginErrorActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				((MainFrontActivity) activity).startActivity(intent);
				((MainFrontActivity) activity).finish();
			}
			return;
		case 11:
			if (isLoginPending) {
				handleLogin(bundle);
			}
			return;
		case 313:
			break;
		default:
			return;
		}
		// These shared steps run only for SERVICE_STATUS and 313. When the launcher exists, the
		// background is set first: the default image (displayState 1) unless a cached bitmap
		// exists and isLauncherFirst holds (displayState 2). Then, if a logged-in account exists,
		// the page asks for its first page of 25 entries, reports the login event and goes home:
		// at once during an account switch, otherwise after 1000 ms.
		if (CommonUtils.isLauncherCreated(this.activity)) {
			String flag = StringUtils.nullToEmpty(this.loginFlag);
			
			if (!flag.equals("true")) 
			{
				if ((MainFrontActivity.cachedBitmap == null) || (!CommonUtils.isLauncherFirst(this.context))) {
					this.rootView.setBackgroundResource(R.drawable.after_login_bg);
					displayState = 1;
				}
				else
				{
					this.rootView.setBackgroundDrawable(new BitmapDrawable(MainFrontActivity.cachedBitmap));
					displayState = 2;
				}
			}
			
			if (LoginState.getLoginBundle() != null) 
			{
				String account = LoginState.getLoginBundle().getString("account");
				if ((account != null) && (!account.equals(""))) {
					Bundle dataRequest = new Bundle();
					dataRequest.putString("account", LoginState.getLoginBundle().getString("account"));
					dataRequest.putInt("page", 0);
					dataRequest.putInt("page_size", 25);
					((MainFrontActivity) this.activity).dialPresenter.onData(dataRequest);
					reportLoginEvent();
					if (StringUtils.nullToEmpty(this.loginFlag).equals("true")) {
						navigateHome();
					} else {
						this.handler.postDelayed(new SplashDelayTask(this), 1000L);
					}
				}
			}
		}
		AppLog.logWtf("SplashPage user : " + LoginState.getLoginBundle());
		AppLog.logDebug("SplashPage forword is success ?", LoginState.getLoginBundle() == null ? "false" : "true");
	}

	@Override
	public final void onProgress(ActionRequest request, int value) {
	}

	@Override
	public final void showProgress(ActionRequest request, int max) {
	}

	/**
	 * Called when the migration action finishes. The retry flag is cleared first so that
	 * handleLogin does not start the migration again, and splashDone sends its saved-user branch
	 * to SplashActivity.
	 */
	@Override
	public final void notifyState(ActionRequest actionRequest) {
		AppLog.logNotice("finishProgress\t-\t-\t-\t");
		this.needsLoginRetry = false;
		this.splashDone = true;
		handleLogin(this.pendingBundle);
	}
}
