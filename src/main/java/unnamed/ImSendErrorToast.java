/*
 * Shows a short toast with the localized send-failure text, a colon, then the exception's message;
 * ImSendCallback posts it to the UI thread when a post fails.
 */
package unnamed;

import android.widget.Toast;

import com.quavivex.android.ecp.MessageMain;

final class ImSendErrorToast implements Runnable {

	final ImSendCallback callback;

	final OAuthException error;

	@Override
	public final void run() {
		Toast.makeText(callback.task.page.activity,
				String.format((((MessageMain) callback.task.page.activity).getString(R.string.toast_weibo_send_failure)) + ":%s",
						error.getMessage()), Toast.LENGTH_SHORT).show();
	}

	ImSendErrorToast(ImSendCallback sendCallback, OAuthException exception) {
		callback = sendCallback;
		error = exception;
	}
}
