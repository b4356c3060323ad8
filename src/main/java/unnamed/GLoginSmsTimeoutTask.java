/*
 * Serves as the SMS timeout for the login screen: only while retry is still allowed does it call
 * disableRetry, hide the loading dialog and open the error screen with a network-failure message
 * in "error_content"; otherwise it does nothing.
 */
package unnamed;

import android.content.Intent;

import com.quavivex.android.ecp.GLoginActivity;
import com.quavivex.android.ecp.GLoginErrorActivity;

public final class GLoginSmsTimeoutTask implements Runnable {
	final GLoginActivity activity;

	public GLoginSmsTimeoutTask(
			GLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (GLoginActivity.canRetryFor(this.activity)) {
			GLoginActivity.disableRetry(this.activity, false);
			GLoginActivity.hideLoadingDialogFor(this.activity);
			Intent errorIntent = new Intent(this.activity, GLoginErrorActivity.class);
			errorIntent.putExtra("error_content", "注册失败，可能您的网络不稳定~");
			this.activity.startActivity(errorIntent);
			AppLog.logNotice("发送短信超时\t-\t-\t");
		}
	}
}
