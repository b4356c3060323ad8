/*
 * Serves as the SMS timeout for the error screen: only while retry is still allowed does it call
 * disableRetry, hide the loading dialog and show a network-failure error text.
 */
package unnamed;

import com.quavivex.android.ecp.GLoginErrorActivity;

public final class GLoginErrorSmsTimeoutTask implements Runnable {
	final GLoginErrorActivity activity;

	public GLoginErrorSmsTimeoutTask(
			GLoginErrorActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (GLoginErrorActivity.canRetryFor(this.activity)) {
			GLoginErrorActivity.disableRetry(this.activity, false);
			GLoginErrorActivity.hideLoadingDialogFor(this.activity);
			GLoginErrorActivity.getErrorTextFor(this.activity).setText("注册失败，可能您的网络不稳定~");
			AppLog.logNotice("发送短信超时\t-\t-\t");
		}
	}
}
