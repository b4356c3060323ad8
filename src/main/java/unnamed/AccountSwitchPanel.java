/*
 * A singleton panel for switching accounts. It shows the logged-in account's circular avatar and
 * name, lists accounts through a UserListAdapter, and offers a button that starts an account
 * switch. bindView inflates the layout once; initViews then looks up the widgets and builds the
 * adapter, and setListeners wires the clicks, in that order. indexOf decodes the avatar from the
 * login bundle and sends a request with cmd_int 22. restoreState case 22 then copies the static
 * currentAccountName and accountList into the view.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.MainFrontActivity;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.customview.CustomerItem;

import java.util.ArrayList;

import logic.extenal.android.bean.User;

/**
 * 帐号切换
 */
public final class AccountSwitchPanel extends BaseTitlePage implements AdapterView.OnItemClickListener {
	/***************************** static ***************************************/
	public static String currentAccountName;
	/**
	 * Shared by every panel. isVisible empties it and restoreState hands it to the adapter, and
	 * onItemClick casts adapter items to User.
	 */
	public static ArrayList accountList = new ArrayList();

	private static AccountSwitchPanel instance;
	/**
	 * Builds the panel only on the first call. Every call rebinds activity, so a reused panel acts
	 * on the latest activity.
	 */
	private static AccountSwitchPanel getInstance(BaseBusinessActivity bizLogicActivity) {
		if(instance == null) {
			instance = new AccountSwitchPanel(bizLogicActivity);
		}
		instance.activity = bizLogicActivity;
		return instance;
	}

	/***************************** private ***************************************/
	private ImageView avatarView;
	private TextView accountNameView;
	private LinearLayout emptyLayout;
	//帐号列表
	private ListView accountListView;
	//帐号列表适配器
	private UserListAdapter accountAdapter;

	private CustomerItem switchAccountItem;
	private RemoveUserAction accountRequester;

	private AccountSwitchPanel(BaseBusinessActivity bizLogicActivity) {
		super(bizLogicActivity);
	}

	/**
	 * Returns the cached rootView once inflated. Otherwise it mirrors bindView but inflates from
	 * the given activity.
	 */
	private View createView(Activity activity, int position) {
		if(rootView != null) {
			return rootView;
		}

		rootView = LayoutInflater.from(activity).inflate(R.layout.account_switch_panel, null);
		accountRequester = new RemoveUserAction((BaseBusinessActivity)activity);

		//初始化相关控件
		initViews(R.string.my_account_switch_title, -1, -1, false);
		//设置对应的事件监听器
		setListeners();
		return rootView;
	}

	@Override
	public View createView(int position, AsyncTaskState state) {
		return null;
	}

	@Override
	public View bindView(Object parent, int position) {
		if(rootView != null) {
			return rootView;
		}

		rootView = LayoutInflater.from(activity).inflate(R.layout.account_switch_panel, null);
		// parent must be a BaseBusinessActivity or the cast throws. initViews has to run before
		// setListeners, which uses the widgets it assigns.
		accountRequester = new RemoveUserAction((BaseBusinessActivity)parent);

		//初始化相关控件
		initViews(R.string.my_account_switch_title, -1, -1, false);
		//设置对应的事件监听器
		setListeners();
		return rootView;
	}

	@Override
	protected void initViews(int labelId, int rightId, int backgroudRes, boolean isShowGoback) {
		// Every lookup below reads rootView, so this needs the layout inflated first.
		super.initViews(labelId, rightId, backgroudRes, isShowGoback);
		switchAccountItem = (CustomerItem) rootView.findViewById(R.id.switch_account_item);
		switchAccountItem.setBackgroundResource(R.drawable.large_btn_);
		switchAccountItem.setContent("+切换帐号");
		switchAccountItem.hideArrow(false);
		avatarView = (ImageView) rootView.findViewById(R.id.img_my_account_avatar);
		accountNameView = (TextView) rootView.findViewById(R.id.my_account_text_name);
		accountListView = (ListView) rootView.findViewById(R.id.account_list_listview);
		emptyLayout = (LinearLayout) rootView.findViewById(R.id.empty_layout);
		emptyLayout.setVisibility(View.GONE);
		accountAdapter = new UserListAdapter(activity);
		accountListView.setAdapter(accountAdapter);
	}

	@Override
	protected void setListeners() {
		super.setListeners();
		switchAccountItem.setOnClickListener(this);
		accountListView.setOnItemClickListener(this);
	}

	@Override
	protected void onPrimaryAction() {
	}

	@Override
	public void onActivityAttached(BaseBusinessActivity activity) {
	}

	@Override
	public int indexOf(ViewRow row) {
		if(LoginState.getLoginBundle() != null) {
		    byte[] iconByte = LoginState.getLoginBundle().getByteArray("img_blob_bt");
		    // The tag check compares array references. An identical copy of the bytes in a new
		    // array is decoded again, while the same array object is skipped.
		    if((avatarView.getTag() == null || avatarView.getTag() != iconByte) && iconByte != null) {
                // The bytes are sampled down to 48x48 before the circle crop, so the decoded
                // bitmap is no bigger than needed.
                Bitmap homeBitmap = CommonUtils.decodeSampledBytes(iconByte, 48, 48);
                homeBitmap = CommonUtils.cropToCircle(homeBitmap);
                avatarView.setImageDrawable(new BitmapDrawable(homeBitmap));
                avatarView.setTag(iconByte);
            }

			// With no login bundle, neither the avatar nor this request runs.
			Bundle params = new Bundle();
			params.putString("account", LoginState.getLoginBundle().getString("account"));
			params.putInt("cmd_int", 22);
			accountRequester.execute(params, activity);
		}
		return 0;
	}

	@Override
	public int compare(ViewRow row) {
		return 0;
	}

	@Override
	public boolean isVisible() {
		// Clearing before setUsers makes the list show empty until restoreState case 22 passes the
		// list again.
		if(accountList != null) {
			accountList.clear();
		}
		accountAdapter.setUsers(accountList);
		return super.isVisible();
	}

	@Override
	public void restoreState(int messageType, Bundle data) {
		switch (messageType) {
		case 22: {
			// The name only changes when it differs from the tagged name and is non-empty. An
			// empty currentAccountName leaves the old text showing.
			if((accountNameView.getTag() == null || !accountNameView.getTag().toString().equals(currentAccountName))
					&& StringUtils.isNotEmpty(currentAccountName)) {
				accountNameView.setText(currentAccountName);
				accountNameView.setTag(currentAccountName);
			}
			accountAdapter.setUsers(accountList);
			break;
		}
		}
	}

	@Override
	public void setType(int type) {
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The switch button dispatches message 124, then 89 with type 1, this process id and a
		// restart flag. It then asks the activity to exit and waits behind a progress dialog.
		switch (v.getId()) {
		case R.id.switch_account_item: {
			((BaseBusinessActivity)activity).dispatchMessage(124, null);
			//帐号切换
			Bundle args = new Bundle();
			args.putInt("type", 1);
			args.putInt("pid", Process.myPid());
			args.putBoolean("changeAccoutnRestartMain", true);
			((BaseBusinessActivity)activity).dispatchMessage(89, args);
			((MainFrontActivity)activity).requestExit();
			// The dialog cannot be cancelled, so the user cannot dismiss it while waiting for the
			// exit.
			CommonUtils.showProgressDialog(((BaseBusinessActivity)activity).getString(R.string.toast_doing,
					((BaseBusinessActivity)activity).getString(R.string.sixin_progress_send)), activity).setCancelable(false);
			AppLog.logError("等待服务器关闭前台...");
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is cast straight to User. The click only shows a toast naming the account
		// and performs no switch itself.
		User user = (User) accountAdapter.getItem(position);
		CommonUtils.showToast(activity, "切换到" + user.account);
	}

}
