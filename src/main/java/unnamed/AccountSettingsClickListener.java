/*
 * Routes each tap on the account settings page to its action, picking the case by the tapped
 * view's id. Most cases open another page through the host MainFrontActivity's showPage with 0 as
 * the second argument. The others flip checkboxes or open dialogs held by the owning
 * AccountSettingsFragment, whose package-private fields this listener reads and writes. The
 * fragment shares one instance across its clickable rows and wires it up when it builds its view.
 */
package unnamed;

import android.view.View;

import com.quavivex.android.ecp.MainFrontActivity;

final class AccountSettingsClickListener implements View.OnClickListener {

	final AccountSettingsFragment owner;

	AccountSettingsClickListener(AccountSettingsFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		// A view whose id matches no case falls through the switch and the tap does nothing.
		switch (view.getId()) {
		case R.id.surfing_upgrade:
			// The flag starts false, so the first tap sets it true and checks the box. From then
			// on the box follows the flag on every tap.
			this.owner.passwordVisible = !this.owner.passwordVisible;
			if (this.owner.passwordVisible) {
				this.owner.passwordVisibleBox.setChecked(true);
			} else {
				this.owner.passwordVisibleBox.setChecked(false);
			}
			break;
		// The account's information: what the account may use (its permissions).
		case R.id.account_info_view:
			((MainFrontActivity) owner.activity).showPage(PermissionPanel.getInstance((MainFrontActivity) owner.activity), 0);
			break;
		// The row's checkbox mirrors each tap, as the case above does for its box.
		case R.id.logout_button_container:
			owner.checkBox.setChecked(!owner.checkBox.isChecked());
			break;
		case R.id.btn_user_info_activity_back:
			((MainFrontActivity) owner.activity).onBackPressed();
			break;
		case R.id.align_bottom_layout_a:
			// The bind-phone and user-info pages are built anew on each tap. The notify and
			// quiet-hours pages below are instead kept in a static field and reused.
			BindPhonePanel2 bindPhonePage = new BindPhonePanel2((MainFrontActivity) owner.activity);
			((MainFrontActivity) owner.activity).showPage(bindPhonePage, 0);
			break;
		case R.id.account_info_view_id_line_b:
			UserInfoPage userInfoPage = new UserInfoPage((MainFrontActivity) owner.activity);
			((MainFrontActivity) owner.activity).showPage(userInfoPage, 0);
			break;
		case R.id.alert_notication_settings:
			MainFrontActivity notifyHost = (MainFrontActivity) owner.activity;
			if (NotifySettingsView.instance == null) {
				NotifySettingsView.instance = new NotifySettingsView(notifyHost);
			}
			NotifySettingsView notifyPage = NotifySettingsView.instance;
			((MainFrontActivity) owner.activity).showPage(notifyPage, 0);
			break;
		case R.id.account_exit_view:
			// The exit page opens only when the network is available; otherwise a notice is shown with
			// the modify_password text as its format argument.
			if (NetworkUtil.isNetworkAvailable(owner.context)) {
				MainFrontActivity exitHost = (MainFrontActivity) owner.activity;
				AccountBindingPage exitPage = AccountBindingPage.getInstance(exitHost);
				((MainFrontActivity) owner.activity).showPage(exitPage, 0);
			} else {
				CommonUtils.showAlertDialog(owner.context.getString(R.string.please_check_net_is_error,
						owner.context.getResources().getString(
								R.string.modify_password)), owner.context, true);
			}
			break;
		case R.id.alert_explanation_view:
			MainFrontActivity quietHost = (MainFrontActivity) owner.activity;
			if (QuietHoursPanel.instance == null) {
				QuietHoursPanel.instance = new QuietHoursPanel(quietHost);
			}
			QuietHoursPanel quietPage = QuietHoursPanel.instance;
			((MainFrontActivity) owner.activity).showPage(quietPage, 0);
			break;
		case R.id.sync_rate:
			// Does nothing while a dialog is showing, so repeated taps do not stack dialogs.
			if (owner.syncRateDialog == null || !owner.syncRateDialog.isShowing()) {
				owner.syncRateDialog = owner.createSyncRateDialog();
				owner.syncRateDialog.show();
			}
			break;
		case R.id.background_task_executor:
			// The checkbox is not flipped here. The dialog's confirm button does that:
			// UncheckDismissListener clears it and CheckDismissListener sets it, while cancel
			// leaves it as it was.
			if (owner.uncheckBox.isChecked()) {
				owner.showDisableDialog();
			} else if (!owner.uncheckBox.isChecked()) {
				owner.showEnableDialog();
			}
			break;
		}
	}

}
