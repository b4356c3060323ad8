/*
 * Builds and refreshes the account settings screen: a column of switch items titled from a string
 * array, plus a phone-binding row with its divider. The views are inflated once and reused.
 * indexOf reads the current account's dial preferences and login-bundle values to set switch
 * states and row visibility, and onSwitchChanged writes each change back to DialPrefs. Turning the
 * third switch on while no phone is bound hands a PhoneBindPage to the application's helper field
 * and starts SecondLeverPageActivity. isVisible puts the dial call type back to local when the
 * page is left with that switch on but no number shown. The dialog listeners reach back into
 * confirmDialog and unbindPending.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.EcpApp;
import com.quavivex.android.ecp.MainFrontActivity;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.SecondLeverPageActivity;
import com.quavivex.android.ecp.customview.BaseAlertDialog;
import com.quavivex.android.ecp.customview.CustomerItem;
import com.quavivex.android.ecp.customview.CustomerSlipBtItem;

import logic.extenal.android.bean.User;

/**
 * 账号设置页面
 */
public final class AccountSettingsPage extends BaseTitlePage implements
		OptionSelectListener, PageLoader {

	/**
	 * One cached page per host activity; getInstance replaces it whenever a different activity
	 * asks.
	 */
	private static AccountSettingsPage instance;

	/**
	 * 设置项名称
	 */
	private String[] itemTitles;

	/**
	 * Holds isDialKeyVoice for the current account and drives switch 0.
	 */
	private boolean sinaBound;

	/**
	 * Holds isKeyShock for the current account and drives switch 1.
	 */
	private boolean tencentBound;

	/**
	 * Stored dial call type; when it equals AccountType.ecp's value, phone binding is shown as on.
	 */
	private String renrenBound;

	/**
	 * 绑定座机的项布局
	 */
	private CustomerItem phoneItem;

	/**
	 * 用于显示椭圆选择框的instance
	 */
	private CustomerSlipBtItem[] slipItems = new CustomerSlipBtItem[4];

	/**
	 * 绑定座机的ecp号码
	 */
	private String ecpNumber;

	/**
	 * 已绑定的号码
	 */
	private String bindPhone;

	/**
	 * 绑定座机项顶部的分割线
	 */
	private View phoneDivider;

	/**
	 * 删除号码绑定对话框
	 */
	BaseAlertDialog confirmDialog;

	/**
	 * Set to true by UnbindConfirmListener2 once the user confirms removing the binding.
	 */
	boolean unbindPending = false;

	/**
	 * page入口方法
	 *
	 * @param activity
	 * @return
	 */
	public static AccountSettingsPage getInstance(MainFrontActivity activity) {
		// The check uses reference identity, so a new activity gets a fresh page whose views and
		// resources belong to that activity, and the previous page's views are dropped with it.
		if (instance == null || instance.activity != activity) {
			instance = new AccountSettingsPage(activity);
		}
		return instance;
	}

	/**
	 * Instantiates a new account settings page.
	 *
	 * @param context
	 */
	private AccountSettingsPage(MainFrontActivity context) {
		super(context);
	}

	@Override
	public final void onActivityAttached(BaseBusinessActivity activity) {
	}

	/**
	 * 创建或复用页面视图
	 */
	private View inflateView(Activity host, int actionCode) {
		// Returning the cached view means initViews and setListeners run only once per page
		// instance, so slipItems keep pointing at the same views.
		if (rootView != null) {
			return rootView;
		}
		rootView = LayoutInflater.from(activity).inflate(
				R.layout.account_settings_page, null);
		// itemTitles must be loaded before setListeners, because that loop runs once per title;
		// slipItems has four slots, so more than four titles would throw
		// ArrayIndexOutOfBoundsException.
		itemTitles = ((BaseBusinessActivity) activity).getResources().getStringArray(
				R.array.account_S_items);
		initViews(R.string.aset_title, -1, -1, false);
		setListeners();
		return rootView;
	}

	@Override
	public final View createView(int actionCode,
			AsyncTaskState quavivexAsyncTaskState) {
		return null;
	}

	@Override
	public final View bindView(Object element, int actionCode) {
		// This is the same build-once path as inflateView, and it is the one the page framework
		// calls through its override.
		if (rootView != null) {
			return rootView;
		}
		rootView = LayoutInflater.from(activity).inflate(
				R.layout.account_settings_page, null);
		itemTitles = ((BaseBusinessActivity) activity).getResources().getStringArray(
				R.array.account_S_items);
		initViews(R.string.aset_title, -1, -1, false);
		setListeners();
		return rootView;
	}

	/**
	 * 显示消息内容
	 *
	 * @param content
	 *            字符串
	 */
	private void showToast(String content) {
		Toast toast = Toast.makeText(activity, content, Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * 更新页面UI显示
	 *
	 */
	private void updatePhoneBinding(boolean open) {
		// On, the switch takes the top-of-group background and the phone row and divider appear
		// beneath it. Off, the switch uses the stand-alone background and both rows are removed
		// from layout with GONE.
		if (open) {
			// 显示为打开状态
			slipItems[2].setBackgroundResource(R.drawable.bg_m_group_top);
			slipItems[2].setChooseStatusChooseStatus(true);
			phoneItem.setVisibility(View.VISIBLE);
			phoneDivider.setVisibility(View.VISIBLE);
		} else {
			// 显示为关闭状态
			slipItems[2].setBackgroundResource(R.drawable.bg_m_group_normal);
			slipItems[2].setChooseStatusChooseStatus(false);
			phoneItem.setVisibility(View.GONE);
			phoneDivider.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示“删除号码绑定”对话框
	 *
	 */
	private void showUnbindDialog() {
		// 对话框未显示时才显示
		if (confirmDialog == null || !confirmDialog.isShowing()) {
			// A new dialog is built on each call while none is showing, so repeated taps do not
			// stack a second dialog. The button labelled cancel goes to DialogCancelListener3 and
			// the one labelled ok goes to UnbindConfirmListener2.
			DialogBuilder builder = new DialogBuilder(context);
			builder.setMessageResource(R.string.unbind_by_leave);
			builder.setTitleResource(R.string.attention);
			builder.setPositiveButtonResource(R.string.cancel,
					new DialogCancelListener3(this));
			builder.setNegativeButtonResource(R.string.ok,
					new UnbindConfirmListener2(this));
			// Kept in a field so that DialogCancelListener3 can cancel it through
			// page.confirmDialog.
			confirmDialog = builder.create();
			confirmDialog.show();
		}
	}

	/**
	 * 绑定点击事件
	 *
	 */
	private void bindListeners() {
		// 绑定座机项的的点击事件侦听
		phoneItem.setOnClickListener(this);

		// 给各个椭圆button的点击事件挂接侦听
		int j = itemTitles.length;
		// The index i is passed to the listener and comes back as the index in onSwitchChanged.
		for (int i = 0; i < j; i++) {
			slipItems[i].setContent(itemTitles[i]);
			slipItems[i].setListener(this, this, i);
		}
	}

	/**
	 * Refreshes every switch and the phone rows from DialPrefs and the login bundle each time the
	 * page is shown, and always returns 0.
	 */
	@Override
	public final int indexOf(ViewRow row) {
		// logic 获取设置项数据
		sinaBound = DialPrefs.getInstance(context,LoginState.getLoginBundle()
				.getString("account")).isDialKeyVoice();
		tencentBound = DialPrefs.getInstance(context,LoginState
				.getLoginBundle().getString("account")).isKeyShock();
		renrenBound = DialPrefs.getInstance(context,
				LoginState.getLoginBundle().getString("account"))
				.getDialCallType();
		// The login bundle comes first, with the current UserDao user as fallback. If both give
		// null, the phone rows keep the hidden state that initViews set.
		ecpNumber = LoginState.getLoginBundle().getString("ecpnumber");
		if (ecpNumber == null) {
			UserDao ud = new UserDao(context);
			User user = ud.getCurrentUser();
			if (user != null) {
				ecpNumber = user.ecpNumber;
			}
		}
		// Switches follow the stored preferences of the current account on every showing.
		slipItems[0].setChooseStatusChooseStatus(sinaBound);
		slipItems[1].setChooseStatusChooseStatus(tencentBound);
		// The phone rows change only when isSdkFeature15 is true and an ecp number is known;
		// otherwise the binding switch and phone row stay hidden.
		if (CommonUtils.isSdkFeature15()) {
			if (ecpNumber != null) {
				// For a mobile ecp number the binding switch is hidden and the phone row stands
				// alone with the check message. Any other number shows the switch, sets the SMS
				// text and lets the stored call type decide the row, for example ecp → row
				// visible.
				if (CommonUtils.isMobileNumber(ecpNumber)) {
					slipItems[2].setVisibility(View.GONE);
					phoneItem.setVisibility(View.VISIBLE);
					phoneItem.setBackgroundResource(R.drawable.bg_m_group_normal);
					phoneItem.setContent(((BaseBusinessActivity) activity).getResources().getString(
							R.string.phone_msg_check));
				} else {
					slipItems[2].setVisibility(View.VISIBLE);
					phoneItem.setContent(((BaseBusinessActivity) activity).getResources().getString(
							R.string.phone_set_sms));
					// logic 用绑定状态来更新页面UI
					updatePhoneBinding(AccountType.ecp.getValue().equals(
							renrenBound));
				}
			}
		}
		// Read again on every showing and may be null. onSwitchChanged tests bindPhone, and
		// isVisible tests the row text set here.
		bindPhone = LoginState.getLoginBundle().getString("bindPhone");
		phoneItem.setContentText(bindPhone);

		return 0;
	}

	@Override
	public final void setType(int tag) {
	}

	@Override
	protected final void initViews(int brotherTag, int pageCode,
			int sonDataTag, boolean noTitle) {
		// rootView must already be inflated, since every lookup below reads it.
		super.initViews(brotherTag, pageCode, sonDataTag, noTitle);

		// 绑定座机的顶部分隔条
		phoneDivider = rootView.findViewById(R.id.phone_divider);
		// 绑定座机的项布局
		phoneItem = (CustomerItem) rootView.findViewById(R.id.phone_bind);
		// 设置“绑定座机”项的背景
		phoneItem.setBackgroundResource(R.drawable.bg_m_group_center);
		// 默认隐藏“绑定座机”项
		phoneItem.setVisibility(View.GONE);

		// 初始化各选项
		slipItems[0] = (CustomerSlipBtItem) rootView
				.findViewById(R.id.sina_slip);
		slipItems[0].setBackgroundResource(R.drawable.bg_m_group_top);

		slipItems[1] = (CustomerSlipBtItem) rootView
				.findViewById(R.id.tencent_slip);
		slipItems[1].setBackgroundResource(R.drawable.bg_m_group_center);

		// The binding switch starts hidden; only indexOf shows it, for a non-mobile ecp number.
		slipItems[2] = (CustomerSlipBtItem) rootView
				.findViewById(R.id.phone_slip);
		slipItems[2].setBackgroundResource(R.drawable.bg_m_group_top);
		slipItems[2].setVisibility(View.GONE);

		// The fourth switch is hidden here, and indexOf does not change it.
		slipItems[3] = (CustomerSlipBtItem) rootView.findViewById(R.id.ctrl);
		slipItems[3].setBackgroundResource(R.drawable.bg_m_group_center);
		slipItems[3].setVisibility(View.GONE);
	}

	/**
	 * 收到服务器返回的消息后进行相应处理
	 *
	 * @param type
	 *            消息类型
	 * @param param
	 *            返回的数据
	 */
	@Override
	public final void restoreState(int type, Bundle param) {

	}

	/**
	 * 选项开关状态改变
	 *
	 * @param checked
	 *            是否被选中
	 * @param index
	 *            选项下标
	 */
	@Override
	public final void onSwitchChanged(boolean checked, int index) {
		// Branches are tried in order 0 to 3 with endsWith, so the first title that the clicked
		// title ends with wins. With distinct titles that share no suffix, index i lands in branch
		// i.
		if ((itemTitles[index]).endsWith(itemTitles[0])) {
			DialPrefs.getInstance(context,LoginState.getLoginBundle()
					.getString("account")).setDialKeyVoice(checked);
		} else if ((itemTitles[index]).endsWith(itemTitles[1])) {
			DialPrefs.getInstance(context,LoginState.getLoginBundle()
					.getString("account")).setKeyShock(checked);
		} else if ((itemTitles[index]).endsWith(itemTitles[2])) {
			// The call type is set to ecp before checking for a number. With no bindPhone the bind
			// page opens and the method returns before updatePhoneBinding, so the rows stay as
			// they were; isVisible reverts the type if no number appears.
			if (checked) {
				DialPrefs.getInstance(context,LoginState.getLoginBundle()
						.getString("account")).setDialCallType(
						AccountType.ecp.getValue());
				if (StringUtils.isEmpty(bindPhone)) {
					// 绑定手机号
					PhoneBindPage phonePage = PhoneBindPage
							.getInstance(((BaseBusinessActivity) activity));
					// An empty first argument starts the bind page with no existing number, unlike
					// the phone-row tap, which passes the current text.
					phonePage.setArgs("", ecpNumber,
							R.string.ok);
					(((EcpApp) ((BaseBusinessActivity) activity).getApplication()))
							.helper = phonePage;
					// 转页
					Intent intent = new Intent(activity,
							SecondLeverPageActivity.class);
					((BaseBusinessActivity) activity).startActivity(intent);
					return;
				}
			} else {
				DialPrefs.getInstance(context,LoginState.getLoginBundle()
						.getString("account")).setDialCallType(
						AccountType.local.getValue());
			}
			// Reached when switching on with a number already bound, or when switching off after
			// the type was set to local.
			updatePhoneBinding(checked);

		} else if ((itemTitles[index]).endsWith(itemTitles[3])) {

		}
	}

	@Override
	public final int compare(ViewRow row) {
		return 0;
	}

	@Override
	public final void onTabSelected(int index) {

	}

	/**
	 * initViews must run first, because phoneItem and every slipItems entry are read here.
	 */
	@Override
	protected final void setListeners() {
		super.setListeners();
		// 绑定座机项的的点击事件侦听
		phoneItem.setOnClickListener(this);

		// 给各个椭圆button的点击事件挂接侦听
		int j = itemTitles.length;
		// Only as many switches as there are titles get content and a listener; any remaining
		// slots keep neither.
		for (int i = 0; i < j; i++) {
			slipItems[i].setContent(itemTitles[i]);
			slipItems[i].setListener(this, this, i);
		}
	}

	/**
	 * 离开页面时，已开启绑定却没有号码则恢复为本地拨号
	 */
	@Override
	public boolean isVisible() {
		// Leaving with the switch on but an empty phone row, as after opening the bind page
		// without saving, stores local dialling and clears bindPhone to an empty string. The
		// method returns false in every case.
		if (slipItems[2].isChecked()
				&& StringUtils.isEmpty(phoneItem.getContentText())) {
			DialPrefs.getInstance(context,LoginState.getLoginBundle()
					.getString("account")).setDialCallType(
					AccountType.local.getValue());
			LoginState.getLoginBundle().putString("bindPhone", "");
		}
		return false;
	}

	@Override
	protected final void onPrimaryAction() {
	}

	@Override
	public final void onClick(View v) {
		super.onClick(v);
		// Only the phone row is handled here, after the base class has seen the click. Its current
		// text goes to the bind page so an existing number can be edited.
		switch (v.getId()) {
		// 绑定座机项的点击事件
		case R.id.phone_bind:
			// 绑定手机号
			PhoneBindPage phonePage = PhoneBindPage
					.getInstance(((BaseBusinessActivity) activity));
			phonePage.setArgs(phoneItem
					.getContentText(), ecpNumber, R.string.ok);
			(((EcpApp) ((BaseBusinessActivity) activity).getApplication()))
					.helper = phonePage;

			// 转页
			Intent intent = new Intent(activity,
					SecondLeverPageActivity.class);
			((BaseBusinessActivity) activity).startActivity(intent);

			break;
		default:
			break;
		}
	}
}
