/*
 * Shows a page of six notification switches, reads their labels from a string array and keeps
 * their states in a static ChatMode shared with the SMS dialog listeners. bindView inflates the
 * view once per activity. When a user is logged in, indexOf then requests the settings with
 * command 90, and restoreState case 90 copies them into the switches. Switches 0 to 3, and switch
 * 4 when turned on, save at once through changeAction. Turning SMS reminder off waits for a
 * confirm dialog, and SMS push sends message 136 and saves only when result 347 reports ok.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.MainFrontActivity;
import com.quavivex.android.ecp.SecondLeverPageActivity;
import com.quavivex.android.ecp.customview.CustomerItem;
import com.quavivex.android.ecp.customview.CustomerSlipBtItem;

public final class NotificationSettingPage extends BaseTitlePage implements
		PageLoader, OptionSelectListener {

	private static NotificationSettingPage instance;
	/**
	 * Public and static so the SMS dialog listeners can read and write it. It starts null, and
	 * while it is null onSwitchChanged ignores changes and case 90 leaves the switches alone.
	 */
	public static ChatMode settings;
	private String[] titles;
	/**
	 * Indexed like titles: 0 sound, 1 vibrate, 2 popup, 3 send SMS, 4 local SMS reminder, 5 SMS
	 * push. Package-private so the cancel listener can reset entry 4.
	 */
	CustomerSlipBtItem[] switchItems = new CustomerSlipBtItem[6];
	private CustomerItem headerItem;
	private SystemSettingsAction settingsAction;
	private ChangeSettingAction changeAction;
	private View simRow;

	// 离线消息设置失败时还原短信推送开关
	private void toggleSmsPush() {
		// Flips smspushAllow between the literals "0" and "1", with any value other than "0"
		// becoming "0". The switch is then shown on unless the new value equals ChatMode.OFF; this
		// runs when the push change fails.
		switchItems[5]
				.setChooseStatusChooseStatus(!ChatMode.OFF
						.equals(settings.smspushAllow = (settings.smspushAllow.equals("0")) ? "1"
								: "0"));
	}

	private NotificationSettingPage(MainFrontActivity mainFrontActivity) {
		super(mainFrontActivity);
	}

	private View ensureContentView(Activity mainFrontActivity, int pageIndex) {
		// Later calls return the cached view, so inflation is skipped and the switch states are
		// kept.
		if (rootView != null) {
			return rootView;
		}

		rootView = LayoutInflater.from(activity).inflate(
				R.layout.page_system_setting, null);
		// The titles and both actions must exist before initViews and setListeners run, because
		// those steps use switchItems and titles.
		titles = ((BaseBusinessActivity) activity).getResources()
				.getStringArray(R.array.setting_array);
		settingsAction = new SystemSettingsAction(
				(MainFrontActivity) activity);
		changeAction = new ChangeSettingAction(
				(MainFrontActivity) activity);
		initViews(R.string.setting_chat_set, -1, -1, false);
		setListeners();
		return rootView;
	}

	public static NotificationSettingPage getInstance(
			MainFrontActivity mainFrontActivity) {
		if (instance == null) {
			instance = new NotificationSettingPage(
					mainFrontActivity);
		}
		// Rebinding on every call makes toasts and messages go through the most recent activity.
		// A new activity also gets a freshly inflated view and new actions.
		if (instance.activity != mainFrontActivity) {
			instance.rootView = null;
		}
		instance.activity = mainFrontActivity;

		return instance;
	}

	private void updateSwitches(ChatMode settingData) {
		switchItems[0]
				.setChooseStatusChooseStatus(!ChatMode.OFF.equals(settingData.flagSound));
		switchItems[1]
				.setChooseStatusChooseStatus(!ChatMode.OFF.equals(settingData.flagVibrate));
		switchItems[2]
				.setChooseStatusChooseStatus(!ChatMode.OFF.equals(settingData.deskMsgPopSwitch));
		switchItems[3]
				.setChooseStatusChooseStatus(!ChatMode.OFF.equals(settingData.defaultSendSmsWithEcp));
		switchItems[4]
				.setChooseStatusChooseStatus(!ChatMode.OFF.equals(settingData.receiverLocalMsg));
		switchItems[5]
				.setChooseStatusChooseStatus(!ChatMode.OFF.equals(settingData.smspushAllow));
	}

	// 供对话框监听调用的保存入口
	static void requestSave(NotificationSettingPage page, ChatMode settings) {
		// Lets the confirm listener save without calling the private method; the same login check
		// applies.
		page.saveSettings(settings);
	}

	@Override
	protected void initViews(int layoutResId, int pageId, int routeId,
			boolean requestdata) {
		super.initViews(layoutResId, pageId, routeId, requestdata);

		// Every view here is looked up in rootView, so it must already be inflated.
		headerItem = (CustomerItem) rootView
				.findViewById(R.id.mine_header);
		headerItem.setBackgroundResource(R.drawable.customer_item_bg);
		headerItem.setContent(((BaseBusinessActivity) activity).getResources()
				.getString(R.string.notification_setting_page_item_title));

		simRow = rootView.findViewById(R.id.notification_sim_dis);

		switchItems[0] = (CustomerSlipBtItem) rootView
				.findViewById(R.id.notification_sound);
		switchItems[0].setBackgroundResource(R.drawable.item_top_bg);

		switchItems[1] = (CustomerSlipBtItem) rootView
				.findViewById(R.id.notification_vibrate);
		switchItems[1].setBackgroundResource(R.drawable.item_middle_bg);

		switchItems[2] = (CustomerSlipBtItem) rootView
				.findViewById(R.id.notification_popup);
		switchItems[2].setBackgroundResource(R.drawable.item_center_bg);

		switchItems[3] = (CustomerSlipBtItem) rootView
				.findViewById(R.id.notification_sms);
		switchItems[3].setBackgroundResource(R.drawable.item_top_bg);

		switchItems[4] = (CustomerSlipBtItem) rootView
				.findViewById(R.id.notification_sms_remind);
		switchItems[4].setBackgroundResource(R.drawable.item_center_bg);

		switchItems[5] = (CustomerSlipBtItem) rootView
				.findViewById(R.id.notification_sms_push);
		switchItems[5].setBackgroundResource(R.drawable.item_top_bg);
	}

	@Override
	protected void setListeners() {
		super.setListeners();

		headerItem.setOnClickListener(this);

		// Binds one switch per title, so the setting array must hold no more than the six entries
		// of switchItems. Each switch reports its index back to onSwitchChanged.
		int count = titles.length;
		for (int i = 0; i < count; i++) {
			switchItems[i].setContent(titles[i]);
			switchItems[i].setListener(this, this, i);
		}
	}

	private void bindTitles() {
		int count = titles.length;
		for (int i = 0; i < count; i++) {
			switchItems[i].setContent(titles[i]);
			switchItems[i].setListener(this, this, i);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// The header opens the skin picker in SecondLeverPageActivity with request code 269, after
		// storing the picker as the app's helper.
		case R.id.mine_header: {
			SkinPickerPage selector = SkinPickerPage
					.getInstance((BaseBusinessActivity) activity);
			((MainFrontActivity) activity).ecpApp.helper = selector;
			Intent intent = new Intent(activity, SecondLeverPageActivity.class);
			((BaseBusinessActivity) activity)
					.startActivityForResult(
							intent,
							269);

		}
			break;
		default:
			break;
		}
	}

	@Override
	public void onSwitchChanged(boolean isOn, int index) {
		// Changes made before settings exist are dropped without saving or toasting.
		if (settings == null)
			return;

		// The case is chosen by comparing the index's title with each title in turn, so index 2
		// matches titles[2] unless an earlier title has the same text.
		String key = titles[index];

		if (key.equals(titles[0])) {
			settings.flagSound = isOn ? ChatMode.ON : ChatMode.OFF;
			if (isOn) {
				CommonUtils.showToast(activity, "开启声音提示");
			} else {
				CommonUtils.showToast(activity, "关闭声音提示");
			}
		} else if (key.equals(titles[1])) {
			settings.flagVibrate = isOn ? ChatMode.ON : ChatMode.OFF;
			if (isOn) {
				CommonUtils.showToast(activity, "开启震动提示");
			} else {
				CommonUtils.showToast(activity, "关闭震动提示");
			}
		} else if (key.equals(titles[2])) {
			settings.deskMsgPopSwitch = isOn ? ChatMode.ON : ChatMode.OFF;
			if (isOn) {
				CommonUtils.showToast(activity, "开启桌面弹出框提示");
			} else {
				CommonUtils.showToast(activity, "关闭桌面弹出框提示");
			}
		} else if (key.equals(titles[3])) {
			// Without a subscriber id, the field is left unchanged and the switch is set back on,
			// yet the code still falls through to saveSettings.
			if (!TextUtils.isEmpty(CommonUtils
					.getSubscriberId2(activity))) {
				settings.defaultSendSmsWithEcp = isOn ? ChatMode.ON : ChatMode.OFF;
				if (isOn) {
					CommonUtils.showToast(activity, "使用翼聊发短信");
				} else {
					CommonUtils.showToast(activity, "不使用翼聊发短信");
				}
			} else {
				CommonUtils.showToast(activity, "检测不到sim卡");
				switchItems[3].setChooseStatusChooseStatus(true);
			}
		} else if (key.equals(titles[4])) {
			settings.receiverLocalMsg = isOn ? ChatMode.ON : ChatMode.OFF;
			// Turning the reminder off returns before saving: the confirm listener saves, and the
			// cancel listener restores ON.
			if (!isOn) {
				new DialogBuilder(activity)
						.setTitle("提示")
						.setMessage(
								"关闭后，本机新到的短信翼聊将不会提醒哦，仍然确认关闭吗？")
						.setPositiveButtonResource(
								R.string.ensure,
								new SmsSwitchConfirmListener(this))
						.setNegativeButtonResource(
								R.string.cancel,
								new SmsSwitchCancelListener(this)).create()
						.show();
				return;
			} else {
				CommonUtils.showToast(activity, "开启本机短信提醒");
			}
		} else if (key.equals(titles[5])) {
			settings.smspushAllow = isOn ? ChatMode.ON : ChatMode.OFF;
			// Push, search_allow and nominate are sent unchanged, with sms_push "1" or "0", as
			// message 136; saving is left to restoreState case 347.
			Bundle data = new Bundle();
			data.putString("push", settings.push);
			data.putString("search_allow",
					settings.searchAllow);
			data.putString("nominate", settings.nominate);
			if (isOn) {
				data.putString("sms_push", "1");
			} else {
				data.putString("sms_push", "0");
			}
			((BaseBusinessActivity) activity)
					.dispatchMessage(136, data);
			return;

		}
		saveSettings(settings);
	}

	private void saveSettings(ChatMode settings) {
		// Without a login bundle, only a toast is shown; otherwise changeAction gets the logged-in
		// account and the settings before onData runs.
		if (LoginState.getLoginBundle() == null) {
			CommonUtils.showToast(activity, "未登陆，userId为空");
			return;
		}
		changeAction
				.setArgs(LoginState
						.getLoginBundle()
						.getString("account"),
						settings);
		changeAction.onData(null);
	}

	private void showSmsRemindDialog() {
		new DialogBuilder(activity)
				.setTitle("提示")
				.setMessage(
						"关闭后，本机新到的短信翼聊将不会提醒哦，仍然确认关闭吗？")
				.setPositiveButtonResource(
						R.string.ensure,
						new SmsSwitchConfirmListener(this))
				.setNegativeButtonResource(
						R.string.cancel,
						new SmsSwitchCancelListener(this)).create()
				.show();
	}

	@Override
	public int indexOf(ViewRow row) {
		// When no user is logged in, no request is sent and the switches keep their states; either
		// way the result is 0.
		if (LoginState.getLoginBundle() != null) {
			Bundle data = new Bundle();
			data.putString("account", LoginState.getLoginBundle().getString(
					"account"));
			data.putInt("cmd_int", 90);
			settingsAction.onData(data);
			// Switch 3 and the SIM row become visible only where isSdkFeature7 is true.
			if (CommonUtils.isSdkFeature7()) {
				switchItems[3].setVisibility(View.VISIBLE);
				simRow.setVisibility(View.VISIBLE);
				switchItems[4]
						.setBackgroundResource(R.drawable.item_center_bg);
			}
		}
		return 0;
	}

	@Override
	public int compare(ViewRow row) {
		return 0;
	}

	@Override
	public View createView(int pageIndex, AsyncTaskState state) {
		return null;
	}

	@Override
	public View bindView(Object item, int pageIndex) {
		// createView returns null, so the page's content comes from here.
		return ensureContentView(activity, pageIndex);
	}

	@Override
	public void setType(int pageIndex) {
	}

	@Override
	public void onTabSelected(int pageIndex) {
	}

	@Override
	protected void onPrimaryAction() {
	}

	@Override
	public void onActivityAttached(BaseBusinessActivity activity) {
	}

	@Override
	public void restoreState(int what, Bundle data) {
		switch (what) {
		case 90:
			// Each switch is on whenever its settings field is not ChatMode.OFF.
			if (settings != null) {
				ChatMode settingData = settings;
				switchItems[0]
						.setChooseStatusChooseStatus(!ChatMode.OFF.equals(settingData.flagSound));
				switchItems[1]
						.setChooseStatusChooseStatus(!ChatMode.OFF.equals(settingData.flagVibrate));
				switchItems[2]
						.setChooseStatusChooseStatus(!ChatMode.OFF.equals(settingData.deskMsgPopSwitch));
				switchItems[3]
						.setChooseStatusChooseStatus(!ChatMode.OFF.equals(settingData.defaultSendSmsWithEcp));
				switchItems[4]
						.setChooseStatusChooseStatus(!ChatMode.OFF.equals(settingData.receiverLocalMsg));
				switchItems[5]
						.setChooseStatusChooseStatus(!ChatMode.OFF.equals(settingData.smspushAllow));
			}
			break;
		case 347: {
			// A missing bundle counts as failure: toggleSmsPush reverts the push value and a toast
			// reports it.
			if (data != null) {
				boolean isOk = data.getBoolean("ok");
				if (isOk) {
					saveSettings(settings);
				} else {
					toggleSmsPush();
					CommonUtils.showToast(activity, "离线消息设置失败");
				}
			} else {
				toggleSmsPush();
				CommonUtils.showToast(activity, "离线消息设置失败");
			}
		}
			break;
		case 94:{
			// Only logs the ok flag of the save result.
			AppLog.logError("本地修改系统设置成功否"
					+ data.getBoolean("ok"));
		}
			break;
		default:
			break;
		}

	}
	
	private void showSimRow(){
		if (CommonUtils.isSdkFeature7()) {
			switchItems[3].setVisibility(View.VISIBLE);
			simRow.setVisibility(View.VISIBLE);
			switchItems[4]
					.setBackgroundResource(R.drawable.item_center_bg);
		}
	}

}
