/*
 * Builds and drives the account settings page: a cached single instance, a view inflated once, and
 * the dialogs its rows open. bindView inflates the layout on its first call, looks up each row and
 * gives it the shared AccountSettingsClickListener; later calls return the same root view.
 * Listener classes in this package reach back into the fragment's package-private fields
 * (checkboxes, progressDialog, syncRateDialog) to change state. Results come back through
 * restoreState by message code: 185 for a password change and 257 for a submit. Each closes the
 * matching dialog and reports success or failure.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivex.android.ecp.MainFrontActivity;
import com.quavivex.android.ecp.customview.BaseAlertDialog;

import java.util.ArrayList;

/**
 * 账号与设置
 * 
 */
public final class AccountSettingsFragment extends BasePage {

	/**
	 * Shared cached page. getInstance fills it, and refreshContent clears it so the next request
	 * builds a fresh page with fresh views.
	 */
	private static AccountSettingsFragment instance = null;

	public static String defaultValue = "-1";

	private ImageButton backButton;
	/**
	 * Package-private so AccountSettingsClickListener can toggle the flag below and keep this
	 * box's checked state equal to it.
	 */
	CheckBox passwordVisibleBox;
	boolean passwordVisible;
	private View accountInfoView;
	private View alertExplanationView;
	private TextView statusText;
	private View accountExitView;
	private View notificationSettingsView;
	private View syncRateView;
	private View extraView;

	private View backgroundTaskView;

	private LinearLayout optionsLayout;
	private LinearLayout userInfoLayout;

	private ArrayList optionLabels = new ArrayList();

	private StringListAdapter adapter;
	private View logoutView;
	/**
	 * checkBox is flipped directly by its row. uncheckBox changes only through the confirm buttons
	 * of the enable and disable dialogs.
	 */
	CheckBox checkBox;
	CheckBox uncheckBox;

	/**
	 * One listener serves every clickable row and dispatches on view id, so adding a row means
	 * adding a case there.
	 */
	private View.OnClickListener clickListener = new AccountSettingsClickListener(
			this);

	/**
	 * Set by PasswordChangeListener when a password change starts, and cancelled by restoreState
	 * on code 185.
	 */
	ProgressDialog progressDialog;
	private boolean flagOne = false;
	private boolean flagTwo = false;
	private boolean flagThree = false;
	private BaseAlertDialog changePasswordDialog;
	private BaseAlertDialog baseDialog;
	/**
	 * Non-null while a sync-rate dialog is tracked; the click handler opens a new one when this is
	 * null or no longer showing, and SyncRateChoiceListener clears it after item 0 or 1 is picked.
	 */
	AlertDialog syncRateDialog = null;
	/**
	 * Created in bindView and closed on reply code 257. It stays null until the view is built,
	 * which is why its uses check for null.
	 */
	private LoadingDialog loadingDialog = null;

	private AccountSettingsFragment(MainFrontActivity mainActivity) {
		super(mainActivity);
	}

	/**
	 * A new page is made when none is cached or the activity differs from the cached page's.
	 */
	static AccountSettingsFragment getInstance(MainFrontActivity mainActivity) {
		// Replacing the instance also drops its rootView, so the page is inflated again against
		// the new activity.
		if (instance == null || instance.activity != mainActivity) {
			instance = new AccountSettingsFragment(mainActivity);
		}
		return instance;
	}

	/**
	 * Does the same inflate-once work as bindView, with the lookups written inline instead of
	 * through bindViews. A second call returns the cached root unchanged.
	 */
	private View buildView(Activity host, int i) {
		if (rootView != null) {
			return rootView;
		}
		rootView = LayoutInflater.from(context).inflate(
				R.layout.account_settings_activity, null);
		// 始终隐藏软键盘
		((MainFrontActivity) activity).getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		backButton = (ImageButton) rootView
				.findViewById(R.id.btn_user_info_activity_back);
		backButton.setOnClickListener(clickListener);
		passwordVisibleBox = (CheckBox) rootView.findViewById(R.id.checkBox1);
		passwordVisibleBox.setOnClickListener(clickListener);
		accountInfoView = rootView.findViewById(R.id.account_info_view);
		accountInfoView.setOnClickListener(clickListener);
		alertExplanationView = rootView.findViewById(R.id.alert_explanation_view);
		statusText = (TextView) rootView.findViewById(R.id.disturb_explanation);
		alertExplanationView.setOnClickListener(clickListener);
		accountExitView = rootView.findViewById(R.id.account_exit_view);
		accountExitView.setOnClickListener(clickListener);
		optionsLayout = (LinearLayout) rootView
				.findViewById(R.id.align_bottom_layout_a);
		userInfoLayout = (LinearLayout) rootView
				.findViewById(R.id.account_info_view_id_line_b);
		optionsLayout.setOnClickListener(clickListener);
		userInfoLayout.setOnClickListener(clickListener);
		optionLabels.add(context.getString(R.string.account_infomation));
		optionLabels.add(context.getString(R.string.cancel_account));

		uncheckBox = (CheckBox) rootView.findViewById(R.id.checkBox1000);
		backgroundTaskView = rootView.findViewById(R.id.background_task_executor);
		backgroundTaskView.setOnClickListener(clickListener);
		notificationSettingsView = rootView.findViewById(R.id.alert_notication_settings);
		notificationSettingsView.setOnClickListener(clickListener);
		logoutView = rootView.findViewById(R.id.logout_button_container);
		checkBox = (CheckBox) rootView.findViewById(R.id.checkBox10);
		logoutView.setOnClickListener(clickListener);
		syncRateView = rootView.findViewById(R.id.sync_rate);
		syncRateView.setOnClickListener(clickListener);
		userInfoLayout.setVisibility(View.GONE);
		optionsLayout.setVisibility(View.GONE);
		loadingDialog = new LoadingDialog(activity, R.style.CustomTheme2);
		loadingDialog.setCancelable(true);

		return rootView;
	}

	@Override
	public final int indexOf(ViewRow event) {
		return 0;
	}

	@Override
	public final View createView(int i, AsyncTaskState event) {
		return null;
	}

	/**
	 * matches requires the whole string to fit, so only ASCII letters, digits and underscore are
	 * allowed: "abc_12" passes, while "abc-12" and "ab c" fail.
	 */
	public static boolean isAlphanumeric(String str) {
		String regex = "[0-9A-Za-z_]*";
		return str.matches(regex);
	}

	/**
	 * Builds the change-password dialog without showing it. The field starts with the given
	 * password, masked, with a LengthLimitFilter given 16 and a see-password box. OK passes the
	 * field and the starting password to PasswordChangeListener, which compares them; Cancel only
	 * hides the keyboard.
	 */
	private BaseAlertDialog showChangePasswordDialog(String password) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View view = layoutInflater.inflate(R.layout.alert_edit_dialog, null);
		EditText editText = (EditText) view.findViewById(R.id.diaEditText);
		// The keyboard manager is kept so both buttons can hide the keyboard for this field before
		// the dialog closes.
		InputMethodManager imm = CommonUtils.showSoftKeyboard(context, editText);
		editText.setText(password);
		CheckBox cBox = (CheckBox) view.findViewById(R.id.diaCheckBox1);
		cBox.setVisibility(View.VISIBLE);
		cBox.setText(R.string.see_password);
		cBox.setOnCheckedChangeListener(new PasswordVisibilityListener(this,
				editText));
		editText.setFilters(new InputFilter[] { new LengthLimitFilter(context,
				16) });

		DialogBuilder builder = new DialogBuilder(context);
		BaseAlertDialog dialog = builder
				.setView(view)
				.setPositiveButtonResource(R.string.sure,
						new PasswordChangeListener(this, imm, editText, password))
				.setNegativeButtonResource(R.string.cancel,
						new KeyboardDismissListener(this, imm, editText))
				.create();
		// The field opens masked, matching the see-password box, which starts unchecked. Ticking
		// the box switches to plain text through PasswordVisibilityListener.
		editText.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		dialog.setTitle(R.string.modify_password);
		Editable etext = editText.getText();
		// Puts the cursor after the pre-filled text so typing appends to it.
		if (etext != null) {
			Selection.setSelection(etext, etext.length());
		}
		return dialog;
	}

	/**
	 * Looks up every row of the inflated layout and gives the clickable ones the shared listener.
	 * It needs rootView set first, and it appends the two option labels each time it runs, which
	 * bindView limits to once per instance.
	 */
	private void bindViews() {
		backButton = (ImageButton) rootView
				.findViewById(R.id.btn_user_info_activity_back);
		backButton.setOnClickListener(clickListener);
		passwordVisibleBox = (CheckBox) rootView.findViewById(R.id.checkBox1);
		passwordVisibleBox.setOnClickListener(clickListener);
		accountInfoView = rootView.findViewById(R.id.account_info_view);
		accountInfoView.setOnClickListener(clickListener);
		alertExplanationView = rootView.findViewById(R.id.alert_explanation_view);
		statusText = (TextView) rootView.findViewById(R.id.disturb_explanation);
		alertExplanationView.setOnClickListener(clickListener);
		accountExitView = rootView.findViewById(R.id.account_exit_view);
		accountExitView.setOnClickListener(clickListener);
		optionsLayout = (LinearLayout) rootView
				.findViewById(R.id.align_bottom_layout_a);
		userInfoLayout = (LinearLayout) rootView
				.findViewById(R.id.account_info_view_id_line_b);
		optionsLayout.setOnClickListener(clickListener);
		userInfoLayout.setOnClickListener(clickListener);
		optionLabels.add(context.getString(R.string.account_infomation));
		optionLabels.add(context.getString(R.string.cancel_account));

		uncheckBox = (CheckBox) rootView.findViewById(R.id.checkBox1000);
		backgroundTaskView = rootView.findViewById(R.id.background_task_executor);
		backgroundTaskView.setOnClickListener(clickListener);
		notificationSettingsView = rootView.findViewById(R.id.alert_notication_settings);
		notificationSettingsView.setOnClickListener(clickListener);
		logoutView = rootView.findViewById(R.id.logout_button_container);
		checkBox = (CheckBox) rootView.findViewById(R.id.checkBox10);
		logoutView.setOnClickListener(clickListener);
		syncRateView = rootView.findViewById(R.id.sync_rate);
		syncRateView.setOnClickListener(clickListener);
		userInfoLayout.setVisibility(View.GONE);
		optionsLayout.setVisibility(View.GONE);
	}

	/**
	 * Asks the user to confirm turning the background task off. Only the confirm button clears
	 * uncheckBox; the cancel button just closes the dialog.
	 */
	void showDisableDialog() {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View view = layoutInflater.inflate(R.layout.alert_common_dialog, null);
		TextView textView = (TextView) view
				.findViewById(R.id.diaCommonTextView);
		textView.setText(context.getString(R.string.disable_confirm));
		DialogBuilder builder = new DialogBuilder(context);
		builder.setTitle(context.getString(R.string.prompt_1))
				.setView(view)
				.setPositiveButton(context.getString(R.string.sure),
						new UncheckDismissListener(this))
				.setNegativeButton(context.getString(R.string.cancel),
						new DismissDialogListener(this)).show();
	}

	/**
	 * Mirror of showDisableDialog: confirm sets uncheckBox, and cancel closes the dialog without
	 * changing it.
	 */
	void showEnableDialog() {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View view = layoutInflater.inflate(R.layout.alert_common_dialog, null);
		TextView textView = (TextView) view
				.findViewById(R.id.diaCommonTextView);
		textView.setText(context.getString(R.string.enable_confirm));
		DialogBuilder builder = new DialogBuilder(context);
		builder.setTitle(context.getString(R.string.prompt_1))
				.setView(view)
				.setPositiveButton(context.getString(R.string.open_login),
						new CheckDismissListener(this))
				.setNegativeButton(context.getString(R.string.cancel),
						new CloseDialogListener(this)).show();
	}

	@Override
	public final View bindView(Object obj, int i) {
		// Later calls return the cached root, so rows are not looked up and wired twice.
		if (rootView != null) {
			return rootView;
		}
		rootView = LayoutInflater.from(context).inflate(
				R.layout.account_settings_activity, null);
		// 始终隐藏软键盘
		((MainFrontActivity) activity).getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Must follow the inflate above, since bindViews searches rootView.
		bindViews();
		loadingDialog = new LoadingDialog(activity, R.style.CustomTheme2);
		loadingDialog.setCancelable(true);
		return rootView;
	}

	@Override
	public final void setType(int i) {
	}

	@Override
	public final void restoreState(int i, Bundle bundle) {
		// Only codes 185 and 257 are handled. Any other code is ignored and its bundle is not
		// read.
		switch (i) {
		case 185:
			if (progressDialog != null) {
				// Both dialogs are cancelled whatever the outcome, so the progress spinner and the
				// password dialog close before the toast appears.
				progressDialog.cancel();
			}
			if (changePasswordDialog != null) {
				changePasswordDialog.cancel();
			}
			boolean b = bundle.getBoolean("ok");
			if (b) {
				CommonUtils.showToast(activity, "密码修改成功！");
				String newPasswd = bundle.getString("newPasswd");
				// On success the login bundle's password is replaced with the new one carried back
				// in newPasswd.
				LoginState.getLoginBundle().putString("password", newPasswd);
			} else {
				CommonUtils.showToast(activity, "密码修改失败！");
			}
			break;
		case 257:
			if (loadingDialog != null) {
				loadingDialog.closeDialog();
			}
			boolean ok = bundle.getBoolean("ok");
			if (ok) {
				CommonUtils.showToast(context, R.string.submit_success);
				((MainFrontActivity) activity).onBackPressed();
			} else {
				CommonUtils.showToast(context, R.string.submit_failed);
			}
			break;
		}
	}

	AlertDialog createSyncRateDialog() {

		String[] choices = new String[] { context.getString(R.string.high),
				context.getString(R.string.low) };
		ArrayAdapter<String> choiceAdapter = new ArrayAdapter<String>(context,
				R.layout.alert_dia_single_choice_item, choices);
		// Index 0 (high) starts selected. Each pick goes to SyncRateChoiceListener with the chosen
		// item's index.
		AlertDialog dialog = new AlertDialog.Builder(context)
				.setSingleChoiceItems(choiceAdapter, 0,
						new SyncRateChoiceListener(this)).create();
		return dialog;
	}

	private void hideOptions() {
		userInfoLayout.setVisibility(View.GONE);
		optionsLayout.setVisibility(View.GONE);
	}

	private void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.closeDialog();
		}
	}

	private void showLoading() {
		if (loadingDialog != null) {
			loadingDialog.show();
		}
	}

	@Override
	public final void refreshContent() {
		super.refreshContent();
		// Clearing the cache after the base refresh makes getInstance build a new page next time.
		instance = null;
	}

	@Override
	public final int compare(ViewRow pageevent) {
		return 0;
	}

}
