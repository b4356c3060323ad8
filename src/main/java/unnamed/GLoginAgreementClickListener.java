/*
 * Handles a click on the login screen: if the auto-login box is checked it shows the loading
 * dialog and starts the login timeout, otherwise it shows the unselected toast.
 */
package unnamed;

import android.view.View;

import com.quavivex.android.ecp.GLoginActivity;
import com.quavivex.android.ecp.R;

public final class GLoginAgreementClickListener implements View.OnClickListener {
	final GLoginActivity activity;

	public GLoginAgreementClickListener(
			GLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		if (GLoginActivity.getAutoLoginBox(this.activity).isChecked()) {
			GLoginActivity.showLoadingDialogFor(this.activity);
			GLoginActivity.startLoginTimeoutFor(this.activity);
		} else {
			CommonUtils.showToast(GLoginActivity.getContextFor(this.activity), R.string.register_login_unselect);
		}
	}
}
