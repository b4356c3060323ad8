/*
 * Handles the registration screen's buttons. Every click first copies name, phone and auth code
 * from the inputs into the page's fields. The left button validates and sends the phone with type
 * 1 as message 92. The middle button sends phone and auth code as message 20 once the agreement
 * box is ticked. The right button opens TextSizeSettingsPage.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.MainFrontActivity;

import java.util.regex.Pattern;

final class RegisterClickListener implements View.OnClickListener {
	final RegisterPage page;

	RegisterClickListener(RegisterPage page) {
		this.page = page;
	}

	@Override
	public final void onClick(View view) {
		// Copied on every click, whichever button, so the page fields always hold the latest
		// input.
		this.page.realName = this.page.nameInput.getText().toString();
		this.page.phone = this.page.phoneInput.getText().toString();
		this.page.authCode = this.page.codeInput.getText().toString();

		switch (view.getId()) {
			case R.id.left_button_normal_title_bar :
				// With no network nothing happens and no toast is shown.
				if (NetworkUtil.isNetworkAvailable(this.page.context)) {
					if (!StringUtils.isEmpty(this.page.realName)) {
						// matches() needs the whole string to be digits and the length is checked
						// as 11, so "12345678901" passes and "1380013800a" is rejected.
						Pattern pattern = Pattern.compile("[0-9]*");
						if (!StringUtils.isEmpty(this.page.phone) && this.page.phone.length() == 11
								&& pattern.matcher(this.page.phone).matches()) {
							Bundle bundle = new Bundle();
							bundle.putString("phone", this.page.phone);
							bundle.putInt("type", 1);
							((MainFrontActivity) this.page.activity).dispatchMessage(92, bundle);
							CommonUtils.showToast(this.page.activity, R.string.loading_sendmessage);
							break;
						}
						CommonUtils.showToast(this.page.activity, R.string.phonenumber_is_null);
						break;
					}
					CommonUtils.showToast(this.page.activity, R.string.userrealname_is_null);
				}
				break;

			case R.id.middle_button_normal_title_bar :
				// Checks run in order auth code, agreement, phone, name, and the first failure
				// shows its toast; here phone is only required to be non-empty, not 11 digits.
				if (!StringUtils.isEmpty(this.page.authCode)) {
					if (this.page.agreeBox.isChecked()) {
						if (StringUtils.isEmpty(this.page.phone)) {
							CommonUtils.showToast(this.page.activity, R.string.phonenumber_is_null);
							return;
						}
						if (StringUtils.isEmpty(this.page.realName)) {
							CommonUtils.showToast(this.page.activity, R.string.userrealname_is_null);
							return;
						}
					} else {
						CommonUtils.showToast(this.page.activity, R.string.account_user_agreement);
						return;
					}
					Bundle bundle = new Bundle();
					bundle.putString("phone", this.page.phone);
					bundle.putString("authCode", this.page.authCode);
					((MainFrontActivity) this.page.activity).dispatchMessage(20, bundle);
					AppLog.logWarn("获取注册key");
					return;
				}
				CommonUtils.showToast(this.page.activity, R.string.authcode_is_null);
				return;

			case R.id.right_button_normal_title_bar :
				TextSizeSettingsPage settingsPage = TextSizeSettingsPage.getInstance(
						(BaseBusinessActivity) this.page.activity);
				((MainFrontActivity) this.page.activity).showPage(settingsPage, 0);
				break;

		}
	}
}
