/*
 * A settings page for the bound phone number, the account type (local or ecp) and the dial-key
 * sound and vibration switches of the logged-in account. bindView inflates the layout once and
 * wires the clicks, and restoreState case 242 fills the widgets from the static currentUser.
 * Saving checks the phone, writes both switches to DialPrefs and sends a LoginAction with cmd_int
 * 257. Case 257 then dispatches message 74 with the phone, and case 153 handles that result,
 * retrying with a leading "0" on code 413. indexOf fetches the input method service that compare
 * later uses to hide the keyboard.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.MainFrontActivity;
import com.quavivex.android.ecp.R;

import logic.extenal.android.bean.User;

/**
 * 绑定用户手机号码
 */
public final class BindPhonePanel2 extends BasePage implements View.OnClickListener {
	ImageButton backButton;
	LinearLayout accountTypeLayout;
	LinearLayout ecpOptionLayout;
	/**
	 * ecpCheckBox and localCheckBox are kept mutually exclusive by onClick and the refresh code,
	 * and the checked one mirrors currentUser.accountType.
	 */
	CheckedTextView ecpCheckBox;
	LinearLayout localOptionLayout;
	CheckedTextView localCheckBox;
	TextView saveButton;
	EditText phoneEditText;
	LinearLayout phoneInputLayout;

	TextView phoneHintText;

	//声音震动自定义
	CheckBox firstCheckBox;
	CheckBox secondCheckBox;

	/**
	 * Assigned in indexOf; compare passes whatever it holds, which is null before the first
	 * indexOf.
	 */
	private InputMethodManager inputMethodManager;


	/**
	 * Created together with rootView. Case 257 shows it before dispatching message 74, and case
	 * 153 closes it.
	 */
	LoadingDialog loadingDialog;
	/**
	 * Shared across panels. Saving and the account-type clicks dereference it, so it must be set
	 * before the user interacts.
	 */
	public static User currentUser;
	/**
	 * A snapshot of bindPhone taken each time the widgets are filled from currentUser.
	 */
	private String originalPhone;

	public BindPhonePanel2(MainFrontActivity bizLogicActivity) {
		super(bizLogicActivity);
	}

	private View createView(Activity activity, int position) {
		if (rootView == null) {
			loadingDialog = new LoadingDialog(activity, R.style.loading_dialog);
			loadingDialog.setCancelable(true);// 响应back键
			// Inflates from the context field, while the dialog is built from activity.
			rootView = LayoutInflater.from(context).inflate(R.layout.bind_phone_panel_layout2, null);
			bindViews();
		}
		return rootView;
	}

	private void showToast(String msg) {
		Toast toast = Toast.makeText(activity, msg, Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * Each option row and its checkbox share one listener, so tapping either one has the same
	 * effect. The two sound and vibration checkboxes get no listener and toggle on their own.
	 */
	private void bindViews() {
		backButton = (ImageButton) rootView.findViewById(R.id.back_button);
		accountTypeLayout = (LinearLayout) rootView.findViewById(R.id.account_type_layout);
		ecpOptionLayout = (LinearLayout) rootView.findViewById(R.id.ecp_account_option_layout);
		ecpCheckBox = (CheckedTextView) rootView.findViewById(R.id.ecp_account_checkbox);
		localOptionLayout = (LinearLayout) rootView.findViewById(R.id.local_account_option_layout);
		localCheckBox = (CheckedTextView) rootView.findViewById(R.id.local_account_checkbox);

		//声音震动
		firstCheckBox = (CheckBox) rootView.findViewById(R.id.first_checkbox);
		secondCheckBox = (CheckBox) rootView.findViewById(R.id.second_checkbox);
		saveButton = (TextView) rootView.findViewById(R.id.save_button);
		phoneInputLayout = (LinearLayout) rootView.findViewById(R.id.phone_input_layout);
		phoneEditText = (EditText) rootView.findViewById(R.id.phone_edittext);
		phoneHintText = (TextView) rootView.findViewById(R.id.phone_hint_text);

		saveButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		localCheckBox.setOnClickListener(this);
		ecpCheckBox.setOnClickListener(this);
		ecpOptionLayout.setOnClickListener(this);
		localOptionLayout.setOnClickListener(this);
	}

	/**
	 * Fills the widgets from currentUser the same way as restoreState case 242, and does nothing
	 * when currentUser is null.
	 */
	private void refreshData() {
		if(currentUser != null) {
			originalPhone = currentUser.bindPhone;
			String userPhone = currentUser.bindPhone;
			String accountType = currentUser.accountType;
			//电信用户并且不是移动号码,才能切换帐号
			boolean isSwitch = !TextUtils.isEmpty(CommonUtils.getSubscriberId2(context)) && !CommonUtils.isMobileNumber(currentUser.account) && CommonUtils.isSdkFeature0();
			// The account type row appears only when the subscriber id is non-empty, the account
			// is not a mobile number and isSdkFeature0 holds.
			if(!isSwitch) {
				accountTypeLayout.setVisibility(View.GONE);
			} else {
				accountTypeLayout.setVisibility(View.VISIBLE);

				if(TextUtils.isEmpty((accountType))) {
					accountType = AccountType.local.getValue();
				}
			}
			if(accountTypeLayout.getVisibility() == View.VISIBLE) {
				// With the row visible, a null accountType becomes local and is written back to
				// currentUser. An unknown value that is neither local nor ecp leaves both
				// checkboxes unchanged.
				if(AccountType.local.getValue().equals(accountType) || TextUtils.isEmpty(accountType)) {
					currentUser.accountType = AccountType.local.getValue();
					ecpCheckBox.setChecked(false);
					localCheckBox.setChecked(true);
				} else if(AccountType.ecp.getValue().equals(accountType)) {
					ecpCheckBox.setChecked(true);
					localCheckBox.setChecked(false);
				}
				accountTypeLayout.setVisibility(View.VISIBLE);
			} else {
				accountTypeLayout.setVisibility(View.GONE);
			}
			phoneInputLayout.setVisibility(View.GONE);
			// The phone field starts hidden. It is shown when isSdkFeature15 or isSdkFeature26
			// holds, or when isSdkFeature0 holds with a subscriber id. A null phone shows as "".
			if(CommonUtils.isSdkFeature15() || CommonUtils.isSdkFeature26()) {
				phoneInputLayout.setVisibility(View.VISIBLE);
				phoneHintText.setText(context.getString(R.string.ct_phone_hint));
				phoneEditText.setText(userPhone == null ? "" : userPhone);
			} else if(CommonUtils.isSdkFeature0() && !TextUtils.isEmpty(CommonUtils.getSubscriberId2(context))) {
				phoneInputLayout.setVisibility(View.VISIBLE);
				phoneHintText.setText(context.getString(R.string.ct_phone_hint));
				phoneEditText.setText(userPhone == null ? "" : userPhone);
			} else {
				phoneInputLayout.setVisibility(View.GONE);
			}

			//声音开关
			if(LoginState.getLoginBundle() != null){
				boolean voice = DialPrefs.getInstance(context, LoginState.getLoginBundle().getString("account")).isDialKeyVoice();
				boolean shock = DialPrefs.getInstance(context, LoginState.getLoginBundle().getString("account")).isKeyShock();
				if(voice){
					firstCheckBox.setChecked(true);
				}else{
					firstCheckBox.setChecked(false);
				}
				if(shock){
					secondCheckBox.setChecked(true);
				}else{
					secondCheckBox.setChecked(false);
				}
			}
			else{
				firstCheckBox.setChecked(true);
				secondCheckBox.setChecked(true);
			}
		}
	}

	/**
	 * Repeats the save branch of onClick without the phone check. It writes both switches, then
	 * sends the user update whose reply restoreState handles as case 257.
	 */
	private void saveSettings() {
		if(LoginState.getLoginBundle() != null){
			if(firstCheckBox.isChecked()){
				DialPrefs.getInstance(context, LoginState.getLoginBundle().getString("account")).setDialKeyVoice(true);
			}else{
				DialPrefs.getInstance(context, LoginState.getLoginBundle().getString("account")).setDialKeyVoice(false);
			}

			if(secondCheckBox.isChecked()){
				DialPrefs.getInstance(context, LoginState.getLoginBundle().getString("account")).setKeyShock(true);
			}else{
				DialPrefs.getInstance(context, LoginState.getLoginBundle().getString("account")).setKeyShock(false);
			}

			LoginAction userUpdateAction = new LoginAction((BaseBusinessActivity) activity);
			userUpdateAction.setUser(currentUser);
			Bundle params = new Bundle();
			params.putString("account", LoginState.getLoginBundle().getString("account"));
			params.putInt("cmd_int", 257);
			userUpdateAction.onData(params);
		}
	}

	private void dismissDialog() {
		if (loadingDialog != null) {
			loadingDialog.closeDialog();
		}
	}

	private void showDialog() {
		if (loadingDialog != null) {
			loadingDialog.show();
		}
	}

	/**
	 * The service is fetched here rather than at inflation, so compare only works after this has
	 * run.
	 */
	@Override
	public int indexOf(ViewRow row) {
		inputMethodManager = (InputMethodManager) ((MainFrontActivity)activity).getSystemService(Context.INPUT_METHOD_SERVICE);
		return 0;
	}

	@Override
	public View createView(int position, AsyncTaskState state) {
		return null;
	}

	@Override
	public View bindView(Object parent, int position) {
		if (rootView == null) {
			loadingDialog = new LoadingDialog(activity, R.style.loading_dialog);
			loadingDialog.setCancelable(true);// 响应back键
			rootView = LayoutInflater.from(context).inflate(R.layout.bind_phone_panel_layout2, null);
			bindViews();
		}
		return rootView;
	}

	@Override
	public void restoreState(int messageType, Bundle data) {
		switch (messageType) {
			case 153: {
				// On success the page closes. Any failure other than 413 only shows a toast.
				if(data.getBoolean("ok")) {
					showToast("保存成功!");
					((MainFrontActivity) activity).onBackPressed();
				} else {
					String errorCode = data.getString("code");
					//错误码413时在号码前加0后重新请求绑定
					if("413".equals(errorCode)) {
						currentUser.bindPhone = "0" + currentUser.bindPhone;
						Bundle bundle = new Bundle();
						bundle.putString("account", LoginState.getLoginBundle().getString("account"));
						bundle.putString("bindPhone", currentUser.bindPhone);
						((MainFrontActivity) activity).dispatchMessage(74, bundle);
					} else {
						showToast("保存失败!");
					}
				}
				// The dialog closes on every outcome, including right after the 413 retry is
				// dispatched.
				if (loadingDialog != null) {
					loadingDialog.closeDialog();
				}
				break;
			}
			case 257: {
				// The phone bind runs only after the user update succeeds. An empty bindPhone
				// skips binding and closes the page at once.
				if(data.getBoolean("ok")) {
					if(!TextUtils.isEmpty(currentUser.bindPhone)) {
						if (loadingDialog != null) {
							loadingDialog.show();
						}
						Bundle args2 = new Bundle();
						args2.putString("account", LoginState.getLoginBundle().getString("account"));
						args2.putString("bindPhone", currentUser.bindPhone);
						((MainFrontActivity) activity).dispatchMessage(74, args2);
					} else {
						showToast("保存成功!");
						((MainFrontActivity) activity).onBackPressed();
					}
				} else {
					// The dialog is untouched here because this path never showed it.
					showToast("保存失败!");
				}
				break;
			}
			case 242: {
				// Same population as refreshData: account-type row, phone field and the two
				// switches from DialPrefs.
				if(currentUser != null) {
					originalPhone = currentUser.bindPhone;
					String userPhone = currentUser.bindPhone;
					String accountType = currentUser.accountType;
					//电信用户并且不是移动号码,才能切换帐号
					boolean isSwitch = !TextUtils.isEmpty(CommonUtils.getSubscriberId2(context)) && !CommonUtils.isMobileNumber(currentUser.account) && CommonUtils.isSdkFeature0();
					if(!isSwitch) {
						accountTypeLayout.setVisibility(View.GONE);
					} else {
						accountTypeLayout.setVisibility(View.VISIBLE);

						if(TextUtils.isEmpty((accountType))) {
							accountType = AccountType.local.getValue();
						}
					}
					if(accountTypeLayout.getVisibility() == View.VISIBLE) {
						if(AccountType.local.getValue().equals(accountType) || TextUtils.isEmpty(accountType)) {
							currentUser.accountType = AccountType.local.getValue();
							ecpCheckBox.setChecked(false);
							localCheckBox.setChecked(true);
						} else if(AccountType.ecp.getValue().equals(accountType)) {
							ecpCheckBox.setChecked(true);
							localCheckBox.setChecked(false);
						}
						accountTypeLayout.setVisibility(View.VISIBLE);
					} else {
						accountTypeLayout.setVisibility(View.GONE);
					}
					phoneInputLayout.setVisibility(View.GONE);
					if(CommonUtils.isSdkFeature15() || CommonUtils.isSdkFeature26()) {
						phoneInputLayout.setVisibility(View.VISIBLE);
						phoneHintText.setText(context.getString(R.string.ct_phone_hint));
						phoneEditText.setText(userPhone == null ? "" : userPhone);
					} else if(CommonUtils.isSdkFeature0() && !TextUtils.isEmpty(CommonUtils.getSubscriberId2(context))) {
						phoneInputLayout.setVisibility(View.VISIBLE);
						phoneHintText.setText(context.getString(R.string.ct_phone_hint));
						phoneEditText.setText(userPhone == null ? "" : userPhone);
					} else {
						phoneInputLayout.setVisibility(View.GONE);
					}
					//声音开关
					if(LoginState.getLoginBundle() != null){
						boolean voice = DialPrefs.getInstance(context, LoginState.getLoginBundle().getString("account")).isDialKeyVoice();
						boolean shock = DialPrefs.getInstance(context, LoginState.getLoginBundle().getString("account")).isKeyShock();
						if(voice)
						{
							firstCheckBox.setChecked(true);
						}else{
							firstCheckBox.setChecked(false);
						}
						if(shock)
						{
							secondCheckBox.setChecked(true);
						}else{
							secondCheckBox.setChecked(false);
						}
					}
					else{
						firstCheckBox.setChecked(true);
						secondCheckBox.setChecked(true);
					}
				}
				break;
			}
		}
	}

	@Override
	public void setType(int type) {
	}

	@Override
	public int compare(ViewRow row) {
		// Relies on the inputMethodManager that indexOf stored.
		CommonUtils.hideSoftKeyboard(inputMethodManager, phoneEditText);
		return 0;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button : {
			((MainFrontActivity)activity).onBackPressed();
			break;
		}
		case R.id.save_button : {
			// Stored before validation, so rejected input still stays in currentUser.bindPhone.
			String phone = phoneEditText.getText().toString();
			currentUser.bindPhone = phone;
			// The phone is checked only when ecp is selected. Under local any text, including an
			// empty one, is accepted. For example, ecp with "" shows the toast and sends nothing.
			if (ecpCheckBox.isChecked() && (TextUtils.isEmpty(phone) || !CommonUtils.isMobileNumber(phone))) {
				showToast("请输入正确的手机号码!");
			}else {
				// Without a login bundle the click stores the phone and nothing else happens.
				if(LoginState.getLoginBundle() != null){
					if(firstCheckBox.isChecked()){
						DialPrefs.getInstance(context, LoginState.getLoginBundle().getString("account")).setDialKeyVoice(true);
					}else{
						DialPrefs.getInstance(context, LoginState.getLoginBundle().getString("account")).setDialKeyVoice(false);
					}

					if(secondCheckBox.isChecked()){
						DialPrefs.getInstance(context, LoginState.getLoginBundle().getString("account")).setKeyShock(true);
					}else{
						DialPrefs.getInstance(context, LoginState.getLoginBundle().getString("account")).setKeyShock(false);
					}

					LoginAction userUpdateAction = new LoginAction((BaseBusinessActivity) activity);
					userUpdateAction.setUser(currentUser);
					Bundle params = new Bundle();
					params.putString("account", LoginState.getLoginBundle().getString("account"));
					params.putInt("cmd_int", 257);
					userUpdateAction.onData(params);
				}
			}
			break;
		}
			case R.id.local_account_option_layout :
			case R.id.local_account_checkbox :{
				// Picking a type updates currentUser at once, before any save, and unchecks the
				// other box.
				currentUser.accountType = AccountType.local.getValue();
				ecpCheckBox.setChecked(false);
				localCheckBox.setChecked(true);
				break;
			}
			case R.id.ecp_account_option_layout :
			case R.id.ecp_account_checkbox :{
				currentUser.accountType = AccountType.ecp.getValue();
				ecpCheckBox.setChecked(true);
				localCheckBox.setChecked(false);
				break;
			}
		default:
			break;
		}
	}
}
