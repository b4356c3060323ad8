package com.quavivex.android.ecp.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the loading progress of the share page in InviteFriendToNetActivity's window.
 */
final class ShareWebChromeClient extends WebChromeClient {
	private final InviteFriendToNetActivity activity;

	ShareWebChromeClient(InviteFriendToNetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.setProgress(newProgress * 100);
	}
}
