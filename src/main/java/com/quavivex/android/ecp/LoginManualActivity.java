/*
 * Manual login screen. Each onStart registers its handler with the application's channel handler
 * and runs a query task for saved accounts. From there the user can fill the fields from a
 * dropdown popup, delete saved accounts through a dialog, reset the password or register an
 * unknown account. The handler, click listener, text watcher and dialog listeners are all built
 * with this activity, and the static methods taking the activity as first argument expose its
 * private fields and steps to code outside the class. accountList is static, so its User entries
 * are shared by every instance and read by findKeyByAccount and the fill-first methods. onCreate
 * must run before onStart, because it creates the two tasks and the views that later calls use.
 */
package com.quavivex.android.ecp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eshore.network.stat.NetStat;
import com.quavivex.android.ecp.customview.BaseAlertDialog;

import java.util.ArrayList;
import java.util.Iterator;

import logic.extenal.android.bean.User;

import unnamed.AccountTextWatcher;
import unnamed.ClientInfo;
import unnamed.AppLog;
import unnamed.ActionCallback;
import unnamed.ActionRequest;
import unnamed.CancelAndClearListener;
import unnamed.CancelDialogListener;
import unnamed.ChannelStateHandler;
import unnamed.CommonInfoStore;
import unnamed.CommonUtils;
import unnamed.DeleteUserDialogListener;
import unnamed.DeleteUserListAction;
import unnamed.DialogBuilder;
import unnamed.DismissDialogListener2;
import unnamed.DismissDialogListenerB;
import unnamed.LoadingDialog2;
import unnamed.LoginManualClickListener;
import unnamed.LoginManualHandler;
import unnamed.LoginUserListAction;
import unnamed.NetworkUtil;
import unnamed.RegisterDialogListener;
import unnamed.SyncKey;
import unnamed.UserDropdownItemClickListener;
import unnamed.LoginUserListAdapter;
import unnamed.UserListItemClickAdapter;

public class LoginManualActivity extends BaseBusinessActivity implements ActionCallback{
	/**
	 * 用户列表
	 */
	private ArrayList userList;
	private int selectedIndex;
	/**
	 * Written and read only through setSelectedKey and getSelectedKey.
	 */
	private String selectedKey;
	/**
	 * 用户账号列表数据，包含账号名，密码，账号标识属性key
	 */
	public static ArrayList accountList = new ArrayList();
	/**
	 * 进度条
	 */
	private LoadingDialog2 progressDialog = null;
	private final String deleteUserKey = "key_delete_user";
	protected EcpApp app;

	/**
	 * 登陆按钮
	 */
	private Button loginButton;
	/**
	 * 注册按钮
	 */
	private Button registerButton;
	
	/**
	 * 清除按钮
	 */
	private ImageButton clearButton;
	/**
	 * 忘记密码
	 */
	private TextView forgetPwdText;
	/**
	 * 查询账号列表任务
	 */
	private LoginUserListAction queryUserTask;
	
	/**
	 * 删除账号任务
	 */
	private DeleteUserListAction loginTask;
	/**
	 * 账号输入窗口
	 */
	private AutoCompleteTextView accountInput;
	/**
	 * 账号列表适配器
	 */
	private LoginUserListAdapter accountAdapter;
	private ArrayAdapter arrayAdapter;
	/**
	 * 密码输入框
	 */
	private EditText passwordInput;
	/**
	 * 账号列表Popup
	 */
	private PopupWindow accountPopup;
	/**
	 * Kept so the exit dialog methods can skip building a second dialog while one is still
	 * showing.
	 */
	private BaseAlertDialog alertDialog;
	/**
	 * 输入法管理类
	 */
	private InputMethodManager inputMethodManager;
	/**
	 * Set to this activity in onCreate and used as the Context for dialog builders and launcher
	 * checks.
	 */
	private Context context;
	/**
	 * Taken from the application in onCreate; onStart registers handler with it and
	 * dispatchMessage forwards requests to it.
	 */
	public ChannelStateHandler serviceManager;
	/**
	 * Set by onBackPressed; when true, onDestroy ends the whole process after normal teardown.
	 */
	private boolean exitOnBack;
	
	
	/**
	 * Starts at 0 and changes only through setRetryCountOne and incrementRetryCount.
	 */
	private int retryCount = 0;
	private CommonInfoStore configHelper;
	/**
	 * True only when the stored SyncKey.ISCHANGELOGIN value read in onCreate is exactly the string
	 * true.
	 */
	private boolean changeAccountFlag = false;
	/**
	 * Static accessors from here down take the activity as first argument and read, set or call
	 * its private members on its behalf.
	 */
	public static boolean isChangeAccount(LoginManualActivity activity){
		return activity.changeAccountFlag;
	}
	public static PopupWindow getAccountPopup(LoginManualActivity activity){
		return activity.accountPopup;
	}
	
	public static ArrayList getUserList(LoginManualActivity activity){
		return activity.userList;
	}
	public static int getSelectedIndex(LoginManualActivity activity){
		return activity.selectedIndex;
	}
	public static ArrayAdapter getArrayAdapter(LoginManualActivity activity){
		return activity.arrayAdapter;
	}
	public static LoginUserListAdapter getAccountAdapter(LoginManualActivity activity){
		return activity.accountAdapter;
	}
	public static int getRetryCount(LoginManualActivity activity){
		return activity.retryCount;
	}
	/**
	 * Sets the count to 1 and returns the new count.
	 */
	public static int setRetryCountOne(LoginManualActivity activity, int value){
		activity.retryCount = 1;
		return activity.retryCount;
	}
	/**
	 * Post-increment: returns the count before adding one, e.g. 0 on the first call, leaving the
	 * field at 1.
	 */
	public static int incrementRetryCount(LoginManualActivity activity) {
		return activity.retryCount++;
	}
	public static boolean isNetworkAvailableFor(LoginManualActivity activity) {
        return activity.isNetworkAvailable();
    }
	public static void goToResetPwdFor(LoginManualActivity activity) {
        activity.goToResetPwd();
    }
	public static void showProgressDialogFor(LoginManualActivity activity) {
        activity.showProgressDialog();
    }
	public static void queryUserListFor(LoginManualActivity activity) {
        activity.queryUserList();
    }
	public static void showAccountDropDown(LoginManualActivity activity, ArrayList list) {
        activity.showAccountDropDownList(list);
    }
	public static void showRegisterPrompt(LoginManualActivity activity, String account) {
		activity.showRegisterPromptFor(account);
	}
	public static void showDeleteAccountDialog(LoginManualActivity activity, ArrayList list, int position) {
		activity.showDeleteAccountDialogAt(list, position);
	}
	public static void dismissProgress(LoginManualActivity activity) {
		activity.dismissProgressDialog();
	}
	/**
	 * Always clears the flag and returns false.
	 */
	public static boolean clearChangeAccountFlag(LoginManualActivity activity, boolean flag) {
		activity.changeAccountFlag = false;
		return false;
	}
	public static ImageButton getClearButton(LoginManualActivity activity) {
        return activity.clearButton;
    }
	public static InputMethodManager getInputMethodManager(LoginManualActivity activity) {
		return activity.inputMethodManager;
	}
	public static Context getContext(LoginManualActivity activity) {
		return activity.context;
	}
	public static AutoCompleteTextView getAccountInput(LoginManualActivity activity) {
		return activity.accountInput;
	}
	public static EditText getPasswordInput(LoginManualActivity activity) {
        return activity.passwordInput;
    }
	public static String setSelectedKey(LoginManualActivity activity, String key){
    	activity.selectedKey = key;
    	return key;
    }

	public static String getSelectedKey(LoginManualActivity activity) {
        return activity.selectedKey;
    }
	public static String findKeyForAccount(LoginManualActivity activity, String account) {
		return findKeyByAccount(account);
	}
	/**
	 * Linear search of the shared accountList for the first User whose account equals the
	 * argument; returns its key, or an empty string when the list is null or empty or nothing
	 * matches. With repeated accounts only the first match counts.
	 */
	private static String findKeyByAccount(String account) {
        String key = "";
        if (accountList != null) {
        	Iterator it = accountList.iterator();

        	while (it.hasNext()) {
        		User cur = (User) it.next();
        		if (cur.account.equals(account)) {
        			key = cur.key;
        			break;
        		}
        	}
        }
        AppLog.logDebug("EEEE", "getKey " + account + " = " + key);
        return key;
    }
	public static void logEvent(LoginManualActivity activity) {
		logEventStatic();
	}
	/**
	 * Refreshes ClientInfo before reporting the login event through NetStat.onEvent with a fixed
	 * event id and labels.
	 */
	private static void logEventStatic() {
        ClientInfo.refresh();
        NetStat.onEvent("0080020010", "登录", "登录");
    }
	/**
	 * Sets the static MainFrontActivity.currentPage before starting it, then finishes every
	 * tracked activity and this one.
	 */
	public static void goToMainPage(LoginManualActivity activity) {
		Intent intent = new Intent();
        intent.setClass(activity, MainFrontActivity.class);
        MainFrontActivity.currentPage = 65537;
        activity.startActivity(intent);
        AppLog.logNotice("GoToMainPage\t-\t-\t-");
        activity.finishAllActivities();
        activity.finish();
	}
    
	/**
	 * A new exit dialog is built only when none exists or the stored one is hidden, so repeated
	 * calls do not stack dialogs; ok gets CancelAndClearListener and cancel gets
	 * CancelDialogListener.
	 */
	public static void showExitDialog(LoginManualActivity activity) {
		if (activity.alertDialog == null || !activity.alertDialog.isShowing()) {
            DialogBuilder builder = new DialogBuilder(activity.context);
            builder.setMessageResource(R.string.exit_tip);
            builder.setTitleResource(R.string.title);
            builder.setPositiveButtonResource(R.string.ok, new CancelAndClearListener(activity))
                    .setNegativeButtonResource(R.string.dialog_cancel, new CancelDialogListener(activity));
            activity.alertDialog = builder.create();
            activity.alertDialog.show();
        }
	}
	
	/**
	 * Fills both fields from the first saved User, or clears both when accountList is null or
	 * empty.
	 */
	public static void fillFirstAccountFor(LoginManualActivity activity) {
	    if (accountList != null && accountList.size() > 0) {
            activity.fillAccountInputs((User) accountList.get(0));
        } else {
            activity.accountInput.setText("");
            activity.passwordInput.setText("");
        }
	}
	
	public static void fillAccountFields(LoginManualActivity activity, User user) {
	    activity.accountInput.setText(user.account);
        activity.passwordInput.setText(user.password);
	}
	
	/**
	 * loginTask is replaced by a new DeleteUserListAction only when it exists and hasContent
	 * returns false; the task is then initialised with 24 and the account at position and run
	 * through onData(null). position must be a valid index into list.
	 */
	public static void deleteAccountAtPosition(LoginManualActivity activity, ArrayList list, int position) {
	    if ( activity.loginTask != null && !activity.loginTask.hasContent() ){
            activity.loginTask = new DeleteUserListAction(activity);
        }
        activity.loginTask.init(24, ((User)list.get(position)).account);
        activity.loginTask.onData(null);
	}
	
	public static void loginWithUser(LoginManualActivity activity, User user) {
	    activity.fillAccountInputs(user);
	}
	
	public static void deleteAccountAt(LoginManualActivity activity, ArrayList list, int position) {
	    activity.deleteAccountAtPos(list, position);
	}
	
	/**
	 * The message quotes the account between curly quotes, e.g. account 123 gives
	 * 帐号“123”不存在。是否立即注册该帐号？; register goes to RegisterDialogListener and the other button to
	 * DismissDialogListener2.
	 */
	private void showRegisterPromptFor(String account) {
        DialogBuilder builder = new DialogBuilder(context);
        builder.setTitleResource(R.string.tip);
        String message = "帐号\u201c" + account + "\u201d不存在。是否立即注册该帐号？";
        builder.setMessage(message);
        builder.setPositiveButtonResource(R.string.register_immediately, new RegisterDialogListener(this))
                .setNegativeButtonResource(R.string.temp_not, new DismissDialogListener2(this));
        builder.create().show();
    }
	
	/**
	 * Copies account and password of user into the two input fields; user must not be null.
	 */
	private void fillAccount(User user) {
        accountInput.setText(user.account);
        passwordInput.setText(user.password);
    }
	
	private void fillAccountInputs(User user) {
        accountInput.setText(user.account);
        passwordInput.setText(user.password);
    }
	
	private void fillFirstAccount() {
        if (accountList != null && accountList.size() > 0) {
            fillAccountInputs((User) accountList.get(0));
        } else {
            accountInput.setText("");
            passwordInput.setText("");
        }
    }
	
	/**
	 * Returns without a popup for a null or empty list. Otherwise each call builds a fresh
	 * ListView and adapter and replaces accountAdapter and accountPopup, so the static getters
	 * return the latest ones.
	 */
	private void showAccountDropDownList(ArrayList list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        ListView popUpListView = new ListView(this);
        popUpListView.setFocusable(true);
        popUpListView.setFocusableInTouchMode(true);
        popUpListView.setDivider(new ColorDrawable(Color.GRAY));
        // A cache color hint of 0 makes the list's scrolling cache transparent, so the popup
        // background shows through while scrolling.
        popUpListView.setCacheColorHint(0);
        popUpListView.setDividerHeight(1);
        accountAdapter = new LoginUserListAdapter(this, list);
        accountAdapter.setOnItemClickListener(new UserListItemClickAdapter(this, list));
        popUpListView.setAdapter(accountAdapter);
        accountAdapter.notifyDataSetChanged();
        
        // The popup width follows the account field's width at the moment of the call; height
        // wraps the list.
        accountPopup = new PopupWindow(popUpListView, accountInput.getWidth(), LayoutParams.WRAP_CONTENT);
        accountPopup.setFocusable(true);
        accountPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.ecp_bg_activity));
        popUpListView.setOnItemClickListener(new UserDropdownItemClickListener(this));
        // Anchored directly below the account field with no offset.
        accountPopup.showAsDropDown(accountInput, 0, 0);
    }
	
	/**
	 * Stores list and position before building the dialog; the listeners get only this activity
	 * and the checkbox, so these fields keep the selection reachable after the method returns. The
	 * custom layout shows the account being deleted.
	 */
	private void showDeleteAccountDialogAt(ArrayList list, int position) {
        this.userList = list;
        this.selectedIndex = position;
        View customView = LayoutInflater.from(this).inflate(R.layout.custom_dialog, null);
        TextView title = (TextView)customView.findViewById(R.id.title);
        title.setText(getResources().getString(R.string.delete_account));
        
        TextView account = (TextView)customView.findViewById(R.id.account);
        User accountUser = (User) userList.get(selectedIndex);
        account.setText(accountUser.account);
        
        CheckBox remberPwd = (CheckBox)customView.findViewById(R.id.remberPwd);
        
        BaseAlertDialog dialog = new DialogBuilder(this).setView(customView)
                .setNegativeButtonResource(R.string.dialog_cancel, new DismissDialogListenerB(this))
                .setPositiveButtonResource(R.string.dialog_ok, new DeleteUserDialogListener(this, remberPwd)).create();
        
        dialog.setTitle(getString(R.string.acc_delete_title));
        dialog.show();
        
    }
	
	
	/**
	 * Same task reuse rule and request as deleteAccountAtPosition.
	 */
	private void deleteAccountAtIndex(ArrayList list, int position) {
        if ( loginTask != null && !loginTask.hasContent() ){
            loginTask = new DeleteUserListAction(this);
        }
        loginTask.init(24, ((User)list.get(position)).account);
        loginTask.onData(null);
    }
    
    /**
     * Reached from outside through deleteAccountAt; same steps as deleteAccountAtPosition.
     */
    private void deleteAccountAtPos(ArrayList list, int position) {
        if ( loginTask != null && !loginTask.hasContent() ){
            loginTask = new DeleteUserListAction(this);
        }
        loginTask.init(24, ((User)list.get(position)).account);
        loginTask.onData(null);
    }
    
    /**
     * 查询账号列表，未完成的查询任务先取消后重建
     */
    private void queryUserList() {
        AppLog.logNotice("queryUserlist\tstart\t-\t-\t");
        // A task whose hasContent is false is unregistered and replaced before running; one with
        // content is executed again as it is.
        if (queryUserTask != null && !queryUserTask.hasContent()) {
            queryUserTask.unregister();
            queryUserTask = new LoginUserListAction(this);
        }
        // This activity is passed as the callback for the query.
        queryUserTask.execute(null, this);
    }
	
	/**
	 * 网络可用性检测
	 * @return
	 */
	private boolean isNetworkAvailable() {
        return NetworkUtil.isNetworkAvailable(LoginManualActivity.this);
    }
	
	/**
	 * 忘记密码
	 */
	private void goToResetPwd(){
        // The typed account, possibly empty, is passed as the account extra, and this screen is
        // finished so back does not return to it.
        String account = accountInput.getText().toString();
        Intent intent = new Intent();
        intent.setClass(LoginManualActivity.this, ResetPwdActivity.class);
        intent.putExtra("account", account);
        startActivity(intent);
        finish();
    }
	
	/**
	 * Same steps as the static goToMainPage, on this instance.
	 */
	private void goToMainPageNow() {
		Intent intent = new Intent();
        intent.setClass(this, MainFrontActivity.class);
        MainFrontActivity.currentPage = 65537;
        startActivity(intent);
        AppLog.logNotice("GoToMainPage\t-\t-\t-");
        finishAllActivities();
        finish();
	}
	
	private void showExitConfirmDialog() {
		if (alertDialog == null || !alertDialog.isShowing()) {
            DialogBuilder builder = new DialogBuilder(context);
            builder.setMessageResource(R.string.exit_tip);
            builder.setTitleResource(R.string.title);
            builder.setPositiveButtonResource(R.string.ok, new CancelAndClearListener(this))
                    .setNegativeButtonResource(R.string.dialog_cancel, new CancelDialogListener(this));
            alertDialog = builder.create();
            alertDialog.show();
        }
	}
	
	
	/**
	 * Returns the current handler, which is null after onDestroy.
	 */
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
        // Needs serviceManager, so it works only after onCreate.
        serviceManager.sendRequest(what, data);
    }
	
	/**
	 * Empty: this screen takes no action on state, progress or error notifications from actions.
	 */
	@Override
	public final void notifyState(ActionRequest actionRequest) {
	}
	
	@Override
	public final void onProgress(ActionRequest actionRequest, int percent) {
	}
	
	@Override
	public final void showProgress(ActionRequest actionRequest, int errorType) {
	}
	
	/**
	 * Each entry is finished, removed, and i is stepped back, so the loop reads index 0 until the
	 * shared list is empty; with three entries it finishes and removes them one by one from the
	 * front.
	 */
	private void finishAllActivities() {
		if (activities != null && activities.size() > 0) {
			for (int i = 0; i < activities.size(); i++) {
				Activity activity = (Activity) activities.get(i);
				AppLog.logNotice("quit act name is : " + activity.getClass().getName());
				activity.finish();
				activities.remove(i);
				i--;
			}
		}
	}
	
	/**
	 * Does nothing if progressDialog was never created, and dismisses only a showing dialog.
	 */
	private void dismissProgressDialog() {
		if (progressDialog != null) {
			if (progressDialog.isShowing())
				progressDialog.dismiss();
		}
	}
	
	/**
	 * Does nothing if progressDialog was never created, and shows it only when it is hidden, so
	 * repeated calls open one dialog.
	 */
	private void showProgressDialog(){
		if (progressDialog != null) {
			if (!progressDialog.isShowing()){
				progressDialog.show();
			}
		}
	}
	
	/**
	 * 避免内存泄漏，在onDestroy()中将handler指向空
	 */
	public Handler handler = new LoginManualHandler(this);
	/**
	 * One listener instance is shared by the register, clear, forgot-password and login views;
	 * initViews attaches it.
	 */
	private View.OnClickListener clickListener = new LoginManualClickListener(this);;
	
	private TextWatcher createTextWatcher() {
        return new AccountTextWatcher(this);
    }
	
	private void initViews() {
        setContentView(R.layout.act_login);

        loginButton = (Button) findViewById(R.id.btn_login);
        registerButton = (Button) findViewById(R.id.btn_register);

        accountInput = (AutoCompleteTextView) findViewById(R.id.accountEdit);
        clearButton = (ImageButton) findViewById(R.id.more_account_ib);
        // Starts hidden; nothing in this class makes it visible.
        clearButton.setVisibility(View.GONE);
         passwordInput = (EditText) findViewById(R.id.passwEdit);
        forgetPwdText = (TextView) findViewById(R.id.forget_psw);
        
        registerButton.setOnClickListener(clickListener);
        clearButton.setOnClickListener(clickListener);
        forgetPwdText.setOnClickListener(clickListener);
        loginButton.setOnClickListener(clickListener);
        // The watcher is built with this activity and sees every change to the account text.
        accountInput.addTextChangedListener(createTextWatcher());

        // Created here, so the progress show and dismiss methods do nothing before onCreate.
        progressDialog = new LoadingDialog2(this);
    }
	
	
	/**
	 * With no launcher created, EnterActivity is started and the process is kept; otherwise
	 * exitOnBack makes onDestroy call System.exit after this activity finishes.
	 */
	@Override
	public void onBackPressed() {
	    if (!CommonUtils.isLauncherCreated(context)) {
	        startActivity(new Intent(this, EnterActivity.class));
	        exitOnBack = false;
	    }else{
	        exitOnBack = true;
	    }
	    finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: both tasks exist before onStart uses queryUserTask, and initViews runs
		// before any fill method touches the input fields.
		super.onCreate(savedInstanceState);
		this.context = this;
		app = (EcpApp)getApplication();
		serviceManager = (ChannelStateHandler)app.getChannelStateHandler();
		serviceDelegate = app.getServiceDelegate();
		
		AppLog.logDebug("EEEE", "------手动登录界面------");
		
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		queryUserTask = new LoginUserListAction(this);
		loginTask = new DeleteUserListAction(this);
		
		initViews();
		
		configHelper = new CommonInfoStore(this);
        String s = configHelper.getValue(null, SyncKey.ISCHANGELOGIN);
        AppLog.logNotice("changeaccount\t-\t-\t" + s);
        // Null or any value other than the exact string true leaves the flag false.
        if ("true".equals(s)) {
            changeAccountFlag = true;
        } else {
            changeAccountFlag = false;
        }
	}
	
	@Override
	protected void onDestroy() {
		// handler is cleared first so getHandler stops handing it out; both tasks are unregistered
		// before super.onDestroy.
		handler = null;
		queryUserTask.unregister();
		loginTask.unregister();
		super.onDestroy();
		// System.exit runs last, only when back was pressed with the launcher already created.
		if (exitOnBack) {
			System.exit(0);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Registers handler and re-queries the account list each time the screen becomes visible,
		// so the list is reloaded after returning from another screen.
		serviceManager.register(handler);
		queryUserList();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
