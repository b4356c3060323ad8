/*
 * Shows and edits notification settings (sound, vibrate, preview, dnd, ring, led and SMS push),
 * each as a row with a checkbox. bindView inflates the layout once, finds the rows and points them
 * all at one SettingsClickListener. That listener edits the shared settings object and calls back
 * into saveSettings or showAlert through the static bridges. restoreState takes results by key: 89
 * fills the checkboxes from settings, 260 completes an SMS push change, and 94 is only logged. A
 * static instance serves as the single page until refreshContent clears it.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quavivex.android.ecp.MainFrontActivity;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.customview.BaseAlertDialog;

/**
 * 通知设置页面
 */
public final class NotifySettingsView extends BasePage {

	/**
	 * Returns 0 for any row.
	 */
	@Override
	public int indexOf(ViewRow data) {
		LoginState.getLoginBundle();
		return 0;
	}
	
	/**
	 * Returns null; this page's view is built by bindView.
	 */
	@Override
	public View createView(int position, AsyncTaskState event) {
		return null;
	}

	@Override
	public View bindView(Object data, int position) {
		// The cached root makes later calls return the same view, without inflating again or
		// re-creating the actions and listener bindings.
		if (rootView != null) {
			return rootView;
		}
		// Both actions and the casts below need activity to be a MainFrontActivity; any other
		// activity throws ClassCastException.
		commandHelper = new SystemSettingAction((MainFrontActivity) activity);
		settingsService = new ChangeSettingAction((MainFrontActivity) activity);
		rootView = LayoutInflater.from(context).inflate(
				R.layout.page_notify_settings, null);
		// The failure hint is the network-failed message with the push genre title inserted. It is
		// shown when the SMS push change fails or when the listener finds no network.
		hintText = ((MainFrontActivity) activity).getString(
				R.string.settings_network_failed_alert, ((MainFrontActivity) activity)
						.getResources().getString(
								R.string.app_push_genre_title));
		// 关联控件
		backButton = (ImageButton) rootView.findViewById(R.id.contact_info_back);
		vibrateRow = rootView.findViewById(R.id.surfing_vibrate);
		vibrateCheck = (CheckBox) rootView
				.findViewById(R.id.settings_vibrate_checkbox);
		soundRow = rootView.findViewById(R.id.surfing_sound);
		soundCheck = (CheckBox) rootView
				.findViewById(R.id.settings_sound_checkbox);

		previewRow = rootView.findViewById(R.id.desk_msg_pop_set_view);
		previewCheck = (CheckBox) rootView
				.findViewById(R.id.settings_preview_checkbox);
		previewText = (TextView) rootView
				.findViewById(R.id.settings_preview_checkbox_text);

		dndRow = rootView.findViewById(R.id.smart_remind_view);
		dndCheck = (CheckBox) rootView
				.findViewById(R.id.settings_dnd_checkbox);
		ringCheck = (CheckBox) rootView
				.findViewById(R.id.settings_ring_checkbox);
		// ringRow is found by the surfing_sms_seeting id, and the listener maps that id to
		// ringCheck.
		ringRow = rootView.findViewById(R.id.surfing_sms_seeting);

		ledRow = rootView.findViewById(R.id.receiver_im_msg_set_view);
		ledCheck = (CheckBox) rootView.findViewById(R.id.settings_led_checkbox);

		smsPushRow = rootView.findViewById(R.id.receiver_offer_msg_set_view);
		smsPushCheck = (CheckBox) rootView
				.findViewById(R.id.settings_sms_push_checkbox);

		// 绑定点击事件
		backButton.setOnClickListener(clickListener);
		// One listener serves every row and tells them apart by view id, so these ids must match
		// its switch.
		ringRow.setOnClickListener(clickListener);
		dndRow.setOnClickListener(clickListener);
		vibrateRow.setOnClickListener(clickListener);
		soundRow.setOnClickListener(clickListener);
		previewRow.setOnClickListener(clickListener);
		ledRow.setOnClickListener(clickListener);
		smsPushRow.setOnClickListener(clickListener);
		return rootView;
	}

	@Override
	public void setType(int key) {
		
	}

	@Override
	public void restoreState(int key, Bundle data) {
		switch (key) {
			case 89: {
				// With no settings loaded yet, the checkboxes keep whatever state they had.
				if (settings != null) {
					soundCheck.setChecked(ChatMode.ON.equals(settings.flagSound));
					vibrateCheck.setChecked(ChatMode.ON.equals(settings.flagVibrate));
		
					// Preview also swaps its label text, not just the checkbox.
					if (ChatMode.ON.equals(settings.preview)) {
						previewText.setText(R.string.settings_opened_preivew);
						previewCheck.setChecked(true);
					} else {
						previewText.setText(R.string.settings_closed_preivew);
						previewCheck.setChecked(false);
					}
		
					dndCheck.setChecked(ChatMode.ON.equals(settings.dnd));
					ringCheck.setChecked(ChatMode.ON.equals(settings.ring));
					ledCheck.setChecked(ChatMode.ON.equals(settings.led));
					smsPushCheck.setChecked(ChatMode.ON.equals(settings.smspushAllow));
				}
				break;
			}
			case 260: {
				// data must be non-null here, because the ok flag is read from it first.
				boolean ok = data.getBoolean("ok");
				// On failure the dialog is left for showAlert, which cancels it only if it is
				// still showing.
				if (progressDialog != null && ok) {
					progressDialog.cancel();
				}
				if (ok) {
					// The SMS push box is flipped only now, after a success report, while the
					// other rows are flipped on click. Example: the box is checked and the request
					// goes out with "0"; when ok arrives, the box becomes unchecked and
					// smspushAllow becomes OFF.
					smsPushCheck.setChecked(smsPushCheck.isChecked() ? false : true);
					// When settings are absent, the login bundle must be present, or getString on
					// it throws here.
					if (settings == null) {
						settings = new ChatMode();
						settings.userId = LoginState.getLoginBundle().getString(
								"account");
					}
					settings.smspushAllow = smsPushCheck.isChecked() ? ChatMode.ON : ChatMode.OFF;
					saveSettings(settings);
					CommonUtils.showToast(activity, "更改成功!");
				} else {
					showAlert(hintText);
				}
				break;
			}
			case 94: {
				// Only logs the ok flag, at error level.
				AppLog.logError("本地修改系统设置成功否" + data.getBoolean("ok"));
				break;
			}
		}
	}

	TextView previewText;

	@Override
	public void refreshContent() {
		super.refreshContent();
		// Clearing the static instance makes the next getInstance build a new page.
		instance = null;
	}

	/**
	 * 当前的通知设置
	 */
	ChatMode settings;
	/**
	 * Empty until bindView fills it with the failure message.
	 */
	String hintText = "";
	/**
	 * 失败提示框
	 */
	private BaseAlertDialog alertDialog;
	
	private SystemSettingAction commandHelper;
	
	private ChangeSettingAction settingsService;
	
	/**
	 * A single listener shared by all rows; it reads and writes this page's package-private
	 * fields.
	 */
	private View.OnClickListener clickListener = new SettingsClickListener(this);

	/**
	 * Package-private; getInstance creates the page through it.
	 */
	NotifySettingsView(MainFrontActivity mainFrontActivity) {
		super(mainFrontActivity);
	}

	private View soundRow;
	private View previewRow;
	private View ledRow;
	private View smsPushRow;
	private View ringRow;
	private View dndRow;
	private View vibrateRow;

	/**
	 * Package-private, so SettingsClickListener can read and toggle them directly.
	 */
	CheckBox vibrateCheck, soundCheck, previewCheck, ledCheck, dndCheck,
			ringCheck, smsPushCheck;
	/**
	 * Set by the listener when the SMS push request starts; closed by restoreState on success or
	 * by showAlert.
	 */
	ProgressDialog progressDialog;

	private ImageButton backButton;

	/**
	 * The cached page, shared across callers until refreshContent sets it back to null.
	 */
	static NotifySettingsView instance;

	/**
	 * Creates the page on the first call and returns that same page afterwards.
	 */
	private static NotifySettingsView getInstance(MainFrontActivity mainFrontActivity) {
		if (instance == null) {
			instance = new NotifySettingsView(mainFrontActivity);
			return instance;
		} else {
			return instance;
		}
	}

	/**
	 * Stores the dialog on the given page and returns it unchanged.
	 */
	private static ProgressDialog setProgressDialog(
			NotifySettingsView instance, ProgressDialog progressDialog) {
		instance.progressDialog = progressDialog;
		return progressDialog;
	}

	/**
	 * Repeats bindView's steps and cached-view check, building from the page's own fields whatever
	 * the arguments are.
	 */
	private View createView(Activity pageActivity, int page) {
		if (rootView != null) {
			return rootView;
		}
		commandHelper = new SystemSettingAction((MainFrontActivity) activity);
		settingsService = new ChangeSettingAction((MainFrontActivity) activity);
		rootView = LayoutInflater.from(context).inflate(
				R.layout.page_notify_settings, null);
		hintText = ((MainFrontActivity) activity).getString(
				R.string.settings_network_failed_alert, ((MainFrontActivity) activity)
						.getResources().getString(
								R.string.app_push_genre_title));
		// 关联控件
		backButton = (ImageButton) rootView.findViewById(R.id.contact_info_back);
		vibrateRow = rootView.findViewById(R.id.surfing_vibrate);
		vibrateCheck = (CheckBox) rootView
				.findViewById(R.id.settings_vibrate_checkbox);
		soundRow = rootView.findViewById(R.id.surfing_sound);
		soundCheck = (CheckBox) rootView
				.findViewById(R.id.settings_sound_checkbox);

		previewRow = rootView.findViewById(R.id.desk_msg_pop_set_view);
		previewCheck = (CheckBox) rootView
				.findViewById(R.id.settings_preview_checkbox);
		previewText = (TextView) rootView
				.findViewById(R.id.settings_preview_checkbox_text);

		dndRow = rootView.findViewById(R.id.smart_remind_view);
		dndCheck = (CheckBox) rootView
				.findViewById(R.id.settings_dnd_checkbox);
		ringCheck = (CheckBox) rootView
				.findViewById(R.id.settings_ring_checkbox);
		ringRow = rootView.findViewById(R.id.surfing_sms_seeting);

		ledRow = rootView.findViewById(R.id.receiver_im_msg_set_view);
		ledCheck = (CheckBox) rootView.findViewById(R.id.settings_led_checkbox);

		smsPushRow = rootView.findViewById(R.id.receiver_offer_msg_set_view);
		smsPushCheck = (CheckBox) rootView
				.findViewById(R.id.settings_sms_push_checkbox);

		// 绑定点击事件
		backButton.setOnClickListener(clickListener);
		ringRow.setOnClickListener(clickListener);
		dndRow.setOnClickListener(clickListener);
		vibrateRow.setOnClickListener(clickListener);
		soundRow.setOnClickListener(clickListener);
		previewRow.setOnClickListener(clickListener);
		ledRow.setOnClickListener(clickListener);
		smsPushRow.setOnClickListener(clickListener);
		return rootView;
	}

	// 供点击监听器保存设置
	static void commitSettings(NotifySettingsView page, ChatMode settings) {
		page.saveSettings(settings);
	}

	// 供点击监听器显示提示框
	static void showAlertFor(NotifySettingsView page, String message) {
		page.showAlert(message);
	}

	private static ChatMode assignSettings(NotifySettingsView instance,
			ChatMode settings) {
		instance.settings = settings;
		return settings;
	}

	/**
	 * 进度框显示中时关闭进度框并显示提示对话框
	 */
	private void showAlert(String messageId) {
		// Acts only while the progress dialog is showing, so a failure with no dialog open shows
		// nothing.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
			// The alert is built once with the first message; later calls only show it again, and
			// their message is not applied.
			if (alertDialog == null) {
				alertDialog = CommonUtils.showAlertDialog(
						messageId, activity, true);
			} else {
				alertDialog.show();
			}
		}
	}

	private void setSettings(ChatMode settings) {
		this.settings = settings;
	}

	/**
	 * 保存设置信息
	 */
	private void saveSettings(final ChatMode settings) {
		// Without a login bundle nothing is sent, and the user only sees a toast.
		if (LoginState.getLoginBundle() == null) {
			CommonUtils.showToast(activity, "未登陆，userId为空");
		} else {
			// The change action receives the account from the login bundle together with the
			// settings, and is then run through onData with null.
			settingsService.setArgs(LoginState.getLoginBundle().getString(
					"account"), settings);
			settingsService.onData(null);
		}
	}

	/**
	 * Repeats bindView's listener wiring; the rows must already have been found.
	 */
	private void bindClickListeners() {
		backButton.setOnClickListener(clickListener);
		ringRow.setOnClickListener(clickListener);
		dndRow.setOnClickListener(clickListener);
		vibrateRow.setOnClickListener(clickListener);
		soundRow.setOnClickListener(clickListener);
		previewRow.setOnClickListener(clickListener);
		ledRow.setOnClickListener(clickListener);
		smsPushRow.setOnClickListener(clickListener);

	}

	/**
	 * Needs rootView and activity set. It repeats bindView's lookups and hint text but binds no
	 * listeners.
	 */
	private void findViews() {
		hintText = ((MainFrontActivity) activity).getString(
				R.string.settings_network_failed_alert, ((MainFrontActivity) activity)
						.getResources().getString(
								R.string.app_push_genre_title));
		// 关联控件
		backButton = (ImageButton) rootView.findViewById(R.id.contact_info_back);
		vibrateRow = rootView.findViewById(R.id.surfing_vibrate);
		vibrateCheck = (CheckBox) rootView
				.findViewById(R.id.settings_vibrate_checkbox);
		soundRow = rootView.findViewById(R.id.surfing_sound);
		soundCheck = (CheckBox) rootView
				.findViewById(R.id.settings_sound_checkbox);

		previewRow = rootView.findViewById(R.id.desk_msg_pop_set_view);
		previewCheck = (CheckBox) rootView
				.findViewById(R.id.settings_preview_checkbox);
		previewText = (TextView) rootView
				.findViewById(R.id.settings_preview_checkbox_text);

		dndRow = rootView.findViewById(R.id.smart_remind_view);
		dndCheck = (CheckBox) rootView
				.findViewById(R.id.settings_dnd_checkbox);
		ringCheck = (CheckBox) rootView
				.findViewById(R.id.settings_ring_checkbox);
		ringRow = rootView.findViewById(R.id.surfing_sms_seeting);

		ledRow = rootView.findViewById(R.id.receiver_im_msg_set_view);
		ledCheck = (CheckBox) rootView.findViewById(R.id.settings_led_checkbox);

		smsPushRow = rootView.findViewById(R.id.receiver_offer_msg_set_view);
		smsPushCheck = (CheckBox) rootView
				.findViewById(R.id.settings_sms_push_checkbox);
	}

	/**
	 * These static accessors read the page's fields for the given instance.
	 */
	private static ChatMode getSettings(NotifySettingsView instance) {
		return instance.settings;
	}

	private static CheckBox getVibrateCheck(NotifySettingsView instance) {
		return instance.vibrateCheck;
	}

	private static CheckBox getSoundCheck(NotifySettingsView instance) {
		return instance.soundCheck;
	}

	private static CheckBox getPreviewCheck(NotifySettingsView instance) {
		return instance.previewCheck;
	}

	private static TextView getPreviewText(NotifySettingsView instance) {
		return instance.previewText;
	}

	private static CheckBox getLedCheck(NotifySettingsView instance) {
		return instance.ledCheck;
	}

	private static CheckBox getRingCheck(NotifySettingsView instance) {
		return instance.ringCheck;
	}

	private static String getHintText(NotifySettingsView instance) {
		return instance.hintText;
	}

	private static CheckBox getSmsPushCheck(NotifySettingsView instance) {
		return instance.smsPushCheck;
	}

	private static CheckBox getDndCheck(NotifySettingsView instance) {
		return instance.dndCheck;
	}

	/**
	 * Returns 0 for any row.
	 */
	@Override
	public int compare(ViewRow data) {
		return 0;
	}

}
