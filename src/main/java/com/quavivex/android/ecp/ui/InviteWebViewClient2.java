/*
 * Watches page loads in the invite activity's web view and finishes the authorization flow once a
 * loaded URL has both a "/mobile.php?" path and a "v=" parameter. It exchanges the verifier for an
 * access token through the shared ShareUrls flow and consumer. It then stores a MessageRecord
 * holding the consumer's two auth URLs, returns a result to the caller and closes the activity.
 */
package com.quavivex.android.ecp.ui;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavivex.android.ecp.model.MessageRecord;
import com.quavivex.android.weibo.net.exception.AuthCommunicationException;
import com.quavivex.android.weibo.net.exception.AuthExpectationException;
import com.quavivex.android.weibo.net.exception.AuthRejectedException;
import com.quavivex.android.weibo.net.exception.AuthSignatureException;
import com.quavivex.android.weibo.ShareUrls;

final class InviteWebViewClient2 extends WebViewClient {
	private InviteFriendToNetActivity activity;
	    
	InviteWebViewClient2(InviteFriendToNetActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// indexOf > 0 requires both markers after the first character; a URL missing either one is
		// ignored and the page stays open.
		if(url.indexOf("/mobile.php?") > 0 && url.indexOf("v=") > 0) { 
			// Everything after the first "v=" is taken as the verifier, e.g.
			// ".../mobile.php?a=1&v=abc" yields "abc".
			String verifier = url.substring(url.indexOf("v=")+2);
			try {
				// prepare() runs before retrieveAccessToken on the same shared flow object. The
				// four auth exceptions are only printed, so the record and result steps below run
				// whether or not the exchange succeeded.
				ShareUrls.oauthFlow.prepare();
				ShareUrls.oauthFlow.retrieveAccessToken(ShareUrls.consumer, verifier);
			} catch (AuthSignatureException e) {
				e.printStackTrace();
			} catch (AuthExpectationException e) {
				e.printStackTrace();
			} catch (AuthCommunicationException e) {
				e.printStackTrace();
			} catch (AuthRejectedException e) {
				e.printStackTrace();
			}
			
			String qqShareUrl = ShareUrls.consumer.getQqAuthUrl();
			String sinaShareUrl = ShareUrls.consumer.getSinaAuthUrl();
			activity.webView.clearView();
			MessageRecord record = new MessageRecord(activity.currentUser.account,1,null,null, qqShareUrl, sinaShareUrl);
			activity.contactDao.insertHistory(record);
			Intent intent = new Intent();
			intent.putExtra("auth_result", true);
			// The caller receives result code 0 with the boolean extra auth_result set to true.
			activity.setResult(0, intent);
			activity.finish();
		 }
	}
}
