/*
 * Drives the account settings page: a password-change row, a logout row and three switches that
 * bind or unbind third-party accounts of the logged-in user. One shared instance keeps one
 * inflated view, and later builds only re-attach the unbind helper to the current activity. Switch
 * and tap events start a per-platform authorization flow, or call bindAccount to delete the stored
 * record and notify the helper, while indexOf re-reads stored records to set the switches.
 * Platform id i, switch i and accountNames[i] must stay aligned.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.MainFrontActivity;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.TencentBindActivity;
import com.quavivex.android.ecp.customview.CustomerItem;
import com.quavivex.android.ecp.customview.CustomerSlipBtItem;

import java.util.ArrayList;

public final class AccountBindingPage extends BaseTitlePage implements OptionSelectListener, PageLoader{
	private CustomerItem[] customItems = new CustomerItem[2];
	private CustomerSlipBtItem[] slipItems = new CustomerSlipBtItem[3];
	/**
	 * Loaded in buildView. initItems loops over it into a three-slot array and bindAccount reads
	 * index 2, so the resource must hold exactly three names.
	 */
	private String[] accountNames;
	private WeiboUserProvider accountStore;
	private static AccountBindingPage instance;
	private SmsThreadDeleteAction bindManager;
	private ShareSdk authManager;
	private AccountBindingPage(MainFrontActivity activity) {
		super(activity);
	}
	
	/**
	 * initViews must run before setListeners, because initItems uses the rows that initViews
	 * finds. On repeat calls the root is reused and only the helper is refreshed; flag is ignored.
	 */
	private View buildView(Activity activity, int flag) {
		View result;
		if(this.rootView == null) {
			this.rootView = LayoutInflater.from(activity)
					.inflate(R.layout.account_binding, null); 
			accountNames = ((BaseBusinessActivity)activity).getResources()
							.getStringArray(R.array.third_party_account_names);

			initViews(R.string.titlebar_account_binding, -1, -1, false);
			setListeners();
			
			result = rootView;
		} else {
			onActivityAttached((BaseBusinessActivity)activity);
			if(bindManager == null) {
				bindManager = new SmsThreadDeleteAction(this.activity);
			}
			result = rootView;
		}
		return result;
	}

	/**
	 * Builds the page once and afterwards only swaps in the given activity, so the view and its
	 * state carry over.
	 */
	public static AccountBindingPage getInstance(MainFrontActivity activity) {
		if (instance == null) {
			instance = new AccountBindingPage(activity);
		}
		instance.activity = activity;
		return instance;
	}
	
	private void bindAccount(String accountName) {
		if(accountStore == null)
			accountStore = new WeiboUserProvider(context);

		// Without a login bundle holding an account, nothing is deleted or sent.
		if(LoginState.getLoginBundle() != null &&
				LoginState.getLoginBundle().getString("account") != null) {
			// 0: sina, 1: tencent, 2: renren
			int platFormId = 1;
			// A name matching none of the three suffixes falls to 0, so the starting 1 is always
			// overwritten; a name ending in accountNames[2] gives 2.
			if(accountName.endsWith(accountNames[0])){
				platFormId = 0;
			}else if(accountName.endsWith(accountNames[1])){
				platFormId = 1;
			}else if(accountName.endsWith(accountNames[2])){
				platFormId = 2;
			}else{
				platFormId = 0;
			}
			accountStore.deleteWeiboAccount(LoginState.getLoginBundle().getString("account"),platFormId);
			Bundle b = new Bundle();
			ArrayList<String> lookUpKey = new ArrayList<String>();
			String accontID = LoginState.getLoginBundle().getString("account");
			// One key built from the helper contact type, the platform's type name and the account
			// id; id 2 yields the case 2 name.
			lookUpKey.add(StringUtils.buildLookupKey(ContactType.helper,null, accountTypeName(platFormId), accontID));
			b.putString("account", accontID);
			b.putStringArrayList("look_up_key", lookUpKey);
			// buildView creates the helper only on a repeat build, so the first unbind may create
			// it here.
			if(bindManager == null){
				bindManager = new SmsThreadDeleteAction(activity);
			}
			bindManager.onData(b);
		}
	}
	
	/**
	 * Ids 1 and 2 get their own names; 0 and any other value keep the default.
	 */
	private static String accountTypeName(int platFormId){
		String type = "sina_account";
		switch (platFormId) {
		case 1:
			type = "tencent_account";
			break;
		case 2:
			type = "renren_account";
			break;
		}
		return type;
	}
	
	/**
	 * Sends message 124, then 89 with type 1, this process id and the restart flag, asks the front
	 * activity to exit, and shows a wait dialog the user cannot cancel.
	 */
	private void logoutAndRestart(){
		((BaseBusinessActivity)activity).dispatchMessage(124, null);
		Bundle bundle = new Bundle();
		bundle.putInt("type", 1);
		bundle.putInt("pid",
				android.os.Process.myPid());
		// 用于标识是否重启应用(true:重启)
		bundle.putBoolean("changeAccoutnRestartMain",
				true);
		((BaseBusinessActivity)activity).dispatchMessage(89, bundle);
		((MainFrontActivity)activity).requestExit();
		CommonUtils.showProgressDialog(
				((BaseBusinessActivity)activity).getString(R.string.in_process_of_please_wait,
						((BaseBusinessActivity)activity).getString(R.string.app_name)), activity)
				.setCancelable(false);
		AppLog.logError("等待服务器关闭前台...");
	}
	
	/**
	 * Each switch receives its index so its callbacks can look up the matching name and row.
	 */
	private void initItems() {
		customItems[0].setContent(((BaseBusinessActivity)activity).getResources().getString(R.string.edit_passwd));
		customItems[0].setOnClickListener(this);
		customItems[1].setContent(((BaseBusinessActivity)activity).getResources().getString(R.string.device_switch_logout));
		customItems[1].setOnClickListener(this);
		for(int i = 0,size = accountNames.length;i < size; ++i) {
			slipItems[i].setContent(accountNames[i]);
			slipItems[i].setListener(this, this,i);
		}
	}
	
	/**
	 * The SDK is initialized before the callback's server URL is set and authorization starts.
	 */
	private void startWeiboAuth(){
		ShareSdk shareSdk = ShareSdk.getInstance();
		String appKey = "YOUR_APP_KEY";
		String secretKey = "YOUR_APP_SECRET";
		ShareSdk.init(appKey, secretKey);
		shareSdk.setServerUrl(SinaAuthCallback.serverUrl);
		shareSdk.authorize(activity, new SinaAuthCallback(context));
	}

	/**
	 * For platforms 0 to 2, a stored record for the logged-in account turns the switch on and
	 * locks it; no record only turns it off. Always returns 0.
	 */
	@Override
	public int indexOf(ViewRow row) {
		if(LoginState.getLoginBundle() != null && LoginState.getLoginBundle().getString("account") != null){
			if(new WeiboUserProvider(context).queryWeiboAccount(LoginState.getLoginBundle().getString("account"), 0) != null){
				slipItems[0].setChooseStatusChooseStatus(true);
				slipItems[0].setClickable(false);
			}else{
				slipItems[0].setChooseStatusChooseStatus(false);
			}
			if(new WeiboUserProvider(context).queryWeiboAccount(LoginState.getLoginBundle().getString("account"), 1) != null){
				slipItems[1].setChooseStatusChooseStatus(true);
				slipItems[1].setClickable(false);
			}else{
				slipItems[1].setChooseStatusChooseStatus(false);
			}
			if(new WeiboUserProvider(context).queryWeiboAccount(LoginState.getLoginBundle().getString("account"), 2) != null){
				slipItems[2].setChooseStatusChooseStatus(true);
				slipItems[2].setClickable(false);
			}else{
				slipItems[2].setChooseStatusChooseStatus(false);
			}
		}
		return 0;
	}

	@Override
	public View createView(int flag, AsyncTaskState state) {
		return null;
	}

	@Override
	public View bindView(Object data, int flag) {
		return buildView((Activity) activity, flag);
	}

	@Override
	public void setType(int event) {
		
	}

	@Override
	protected void initViews(int titleRes, int leftRes, int rightRes,
			boolean primary) {
		super.initViews(titleRes, leftRes, rightRes, primary);
		customItems[0] = (CustomerItem) rootView.findViewById(R.id.edit_passwd);
		customItems[0].setBackgroundResource(R.drawable.corners_bg_topbottom);
		customItems[1] = (CustomerItem)rootView.findViewById(R.id.device_switch_logout);
		customItems[1].setBackgroundResource(R.drawable.corners_bg_bottom);
		slipItems[0] = (CustomerSlipBtItem) rootView.findViewById(R.id.sina_account_binding);
		slipItems[0].setBackgroundResource(R.drawable.corners_bg_topbottom);
		slipItems[1] = (CustomerSlipBtItem) rootView.findViewById(R.id.tencent_account_binding);
		slipItems[1].setBackgroundResource(R.drawable.corners_bg_center);
		slipItems[2] = (CustomerSlipBtItem) rootView.findViewById(R.id.renren_account_binding);
		slipItems[2].setBackgroundResource(R.drawable.corners_bg_bottom);
	}

	@Override
	public void restoreState(int event, Bundle result) {
		
	}

	/**
	 * A helper that still holds content is kept with its old activity; an empty one is
	 * unregistered and rebuilt for the new activity.
	 */
	@Override
	public void onActivityAttached(BaseBusinessActivity activity){
		if(bindManager != null&&!bindManager.hasContent()){
			bindManager.unregister();
			bindManager = new SmsThreadDeleteAction(activity);
		}
	}


	@Override
	public void onSwitchChanged(boolean isChecked,int index) {
		String title = accountNames[index];
		// Only turning a switch on needs the network: offline it toasts and flips back, while
		// turning one off goes to bindAccount even offline.
		if (!NetworkUtil.isNetworkAvailable(context) && isChecked) {
			Toast.makeText(activity, R.string.net_disconnect, Toast.LENGTH_SHORT).show();
			slipItems[index].setChooseStatusChooseStatus(false);
		} else {
			if(isChecked){
				// Platform 0 starts authorization and clears its switch at once; 1 opens
				// TencentBindActivity; 2 shows the OAuth bind page with argument 2.
				if (title.endsWith(accountNames[0])) {
					startWeiboAuth();
					slipItems[0].setChooseStatusChooseStatus(false);
				}else if (title.endsWith(accountNames[1])) {
					Intent intent = new Intent();
					intent.setClass(activity, TencentBindActivity.class);
					((BaseBusinessActivity)activity).startActivity(intent);
				}else if(title.endsWith(accountNames[2])){
					OAuthAccountBindPage account = OAuthAccountBindPage.getInstance((MainFrontActivity)activity,2);
					((BaseBusinessActivity)activity).showPage(account, 0);
				}
			}else{
				bindAccount(title);
			}
		}
	}

	@Override
	protected void setListeners() {
		super.setListeners();
		initItems();
	}

	@Override
	protected void onPrimaryAction() {
		
	}
	
	/**
	 * Base handling runs first; other ids are ignored here.
	 */
	@Override
	public void onClick(View v){
		super.onClick(v);
		switch (v.getId()) {
		case R.id.edit_passwd:
			PasswordChangePage changePswDlg = PasswordChangePage.getInstance((MainFrontActivity)activity);
			((BaseBusinessActivity)activity).showPage(changePswDlg, 0);
			break;
		case R.id.device_switch_logout:
			logoutAndRestart();
			break;
		}
	}
	
	@Override
	public int compare(ViewRow row) {
		return 0;
	}
	/**
	 * Offline always clears the tapped switch; online, a flow starts only when that switch is off,
	 * so a bound platform is not authorized again.
	 */
	@Override
	public void onTabSelected(int index) {
		String title = accountNames[index];
		if (!NetworkUtil.isNetworkAvailable(context)) {
			Toast.makeText(activity, R.string.net_disconnect, Toast.LENGTH_SHORT).show();
			slipItems[index].setChooseStatusChooseStatus(false);
		} else {
			if (title.endsWith(accountNames[0])) {
				if(!slipItems[0].isChecked()){
					startWeiboAuth();
				}
			}else if (title.endsWith(accountNames[1])) {
				if(!slipItems[1].isChecked()){
					Intent intent = new Intent();
					intent.setClass(activity, TencentBindActivity.class);
					((BaseBusinessActivity)activity).startActivity(intent);
				}
			}else if(title.endsWith(accountNames[2])){
				if(!slipItems[2].isChecked()){
					OAuthAccountBindPage account = OAuthAccountBindPage.getInstance((MainFrontActivity)activity,2);
					((BaseBusinessActivity)activity).showPage(account, 0);
				}
			}
		}
	}
}
