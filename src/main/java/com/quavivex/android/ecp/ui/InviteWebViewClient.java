/*
 * Keeps link navigation inside the web view of InviteFriendToNetActivity.
 */
package com.quavivex.android.ecp.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class InviteWebViewClient extends WebViewClient {
	private InviteFriendToNetActivity activity;

	public InviteWebViewClient(InviteFriendToNetActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL here and returning true stops the system from handing the link to
		// another app.
		view.loadUrl(url);
		return true;
	}
}
