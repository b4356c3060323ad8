/*
 * Handles the two buttons of the login error screen. The first retries only when the network is
 * available: it shows the loading dialog and starts the retry timeout, or else shows a
 * missing-network toast. The second opens manual login and does not finish this screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.quavivex.android.ecp.GLoginErrorActivity;
import com.quavivex.android.ecp.LoginManualActivity;
import com.quavivex.android.ecp.R;

public final class GLoginErrorClickListener implements View.OnClickListener {
	final GLoginErrorActivity activity;

	public GLoginErrorClickListener(
			GLoginErrorActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		switch (v.getId()) {
		case R.id.gloginerror_button1:
			if (!GLoginErrorActivity.isNetworkAvailable(this.activity)) {
				CommonUtils.showToast(GLoginErrorActivity.getContextFor(this.activity), R.string.lack_network);
				break;
			}
			GLoginErrorActivity.showLoadingDialogFor(this.activity);
			GLoginErrorActivity.startRetryTimeoutFor(this.activity);
			break;
		case R.id.gloginerror_button2:
			this.activity.startActivity(new Intent(this.activity, LoginManualActivity.class));
			break;
		}
	}
}
