/*
 * Watches page loads in the OAuth web view. When a finished URL contains both null? and
 * oauth_verifier, it authorizes the shared consumer with the verifier, blanks the web view and
 * opens a dialog for editing the share text. The send button gets ShareSendClickListener with the
 * consumer key, the secret and a runnable that finishes the activity. The cancel button gets a
 * runnable that does the same.
 */
package com.quavivex.android.ecp.ui;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.quavivex.android.base.ui.DialogBuilder;
import com.quavivex.android.ecp.R;
import com.quavivex.android.weibo.oauth.exception.OAuthAuthorizeException;
import com.quavivex.android.weibo.oauth.exception.OAuthNetworkException;
import com.quavivex.android.weibo.oauth.exception.OAuthSignException;
import com.quavivex.android.weibo.oauth.exception.OAuthStateException;
import com.quavivex.android.weibo.ShareUrls;

final class OAuthWebViewClient extends WebViewClient {
	final InviteFriendToNetActivity activity;
	
	OAuthWebViewClient(InviteFriendToNetActivity activity){
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		int before = url.indexOf("null?");
		int pos = url.indexOf("oauth_verifier");
		// Both indexes must be above 0, so a match at position 0 or no match skips everything.
		if (before > 0 && pos > 0) {
			// Takes all text after the parameter name plus one character. For example,
			// oauth_verifier=1234&a=b gives the pin 1234&a=b.
			String pin = url.substring(pos + "oauth_verifier".length() + 1);
			try {
				// The shared flow is reset before each authorize call.
				ShareUrls.oauthFlow.reset();
				ShareUrls.oauthFlow.authorize(ShareUrls.consumer, pin);
			} catch (OAuthSignException e2) {
				activity.finish();
				return;
			} catch (OAuthAuthorizeException e2) {
				activity.finish();
				return;
			} catch (OAuthStateException e2) {
				activity.finish();
				return;
			} catch (OAuthNetworkException e2) {
				activity.finish();
				return;
			}
			String key = ShareUrls.consumer.getKey();
			String secret = ShareUrls.consumer.getSecret();
			activity.webView.clearView();
			CloseWebViewFallbackRunnable cancelListener = new CloseWebViewFallbackRunnable(this);
			CloseWebViewRunnable closeRunnable = new CloseWebViewRunnable(this);
			Activity host = activity;
			String content = ShareUrls.shareContent;
			// 没有分享内容时使用默认的邀请文字
			if (content == null || content.length() == 0) {
				// This cast requires the host to be a BaseECPActivity, since the default text uses
				// its user name and id.
				BaseECPActivity ecpActivity = (BaseECPActivity) host;
				content = host.getString(R.string.text_hope_invite_you,
						ecpActivity.currentUser.nickname, ecpActivity.currentUser.userId);
			}
			DialogBuilder builder = new DialogBuilder(host);
			builder.setTitle(R.string.share_roster_to_sina);
			EditText contentEdit = new EditText(host);
			contentEdit.setText(content);
			builder.setView(contentEdit);
			builder.setPositiveButton(R.string.btn_text_send,
					new ShareSendClickListener(contentEdit, key, secret, closeRunnable));
			builder.setNegativeButton(R.string.btn_text_cancel,
					new ShareCancelClickListener(cancelListener));
			// The dialog is skipped when the activity is already finishing, so no dialog is
			// attached to a closing window.
			if (!host.isFinishing()) {
				builder.create().show();
			}
		}
	}
}
