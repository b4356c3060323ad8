/*
 * Runs one multipart upload on a background thread and reports through an HttpCallback: onStart
 * first, then onSuccess or onError depending on the response text.
 */
package com.quavivex.android.ecp.ui.message;

import com.quavivex.android.base.http.ApiException;
import com.quavivex.android.base.http.HttpHelper;
import com.quavivex.android.base.util.FilePart;

import java.util.Map;

final class RequestThread extends Thread {
	private final com.quavivex.android.base.http.HttpCallback callback;
	private final FilePart[] attachments;
	private final String url;
	private final Map params;
	private MultiMediaActivity activity;

	RequestThread(MultiMediaActivity activity, final com.quavivex.android.base.http.HttpCallback callback,
			final String url, Map params, final FilePart[] attachments) {
		super();
		this.activity = activity;
		this.callback = callback;
		this.url = url;
		this.params = params;
		this.attachments = attachments;
	}

	@Override
	public final void run() {
		try {
			this.callback.onStart();
			String result = HttpHelper.upload(this.url,
					this.params, this.attachments);
			// A response of three characters or fewer is wrapped in ApiException as an error, so
			// "abcd" succeeds while "500" fails.
			if (result.length() > 3) {
				this.callback.onSuccess(result);
			} else {
				this.callback.onError(new ApiException(result));
			}
		} catch (Throwable e) {
			this.callback.onFinish();
		}
	}
}
