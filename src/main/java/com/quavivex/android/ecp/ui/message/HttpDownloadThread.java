/*
 * Fetches a URL on its own thread and reports through the HttpCallback: onStart first, then
 * onSuccess with the still-open stream when the response declares a positive length, or onError
 * with an ApiException whose code is the body parsed as an integer. onFinish is called only from
 * the catch, when any step throws, including a body that is not a number.
 */
package com.quavivex.android.ecp.ui.message;

import com.quavivex.android.base.http.ApiException;
import com.quavivex.android.base.http.HttpCallback;
import com.quavivex.android.base.http.HttpHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Map;

/**
 * 通过http下载
 */
final class HttpDownloadThread extends Thread {

	private final String url;
	private final HttpCallback callback;
	private final Map headers = null;

	HttpDownloadThread(HttpCallback callback, String url) {
		this.callback = callback;
		this.url = url;
	}

	@Override
	public final void run() {
		HttpURLConnection connection = null;
		InputStream inputStream = null;
		try {
			callback.onStart();
			connection = HttpHelper.getConnection(url,
					headers);
			inputStream = connection.getInputStream();
			if (connection.getContentLength() > 0) {
				callback.onSuccess(inputStream);
			} else {
				String res = HttpHelper.readStream(inputStream);
				ApiException error = new ApiException(Integer.valueOf(res),
						res);
				callback.onError(error);
			}
			// The stream is closed right after onSuccess returns, so the callback must read it
			// before returning.
		} catch (Throwable e) {
			callback.onFinish();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException ignored) {
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
