/*
 * Opens a web share page for the target chosen in InviteFriendActivity. onCreate maps the
 * "user_share_type" string resource id to a shareType from 0 to 4, falling back to 0 for a missing
 * or unknown id. It then loads that target's URL from ShareUrls through loadShareUrl, which
 * configures the WebView first. Back moves through the page history before leaving the screen.
 */
package com.quavivex.android.ecp.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;

import com.quavivex.android.weibo.ShareUrls;
import com.quavivex.android.ecp.R;

public class InviteFriendToNetActivity extends BaseECPServiceActivity implements View.OnClickListener {
	/**
	 * Index from 0 to 4 that selects the URL in onCreate's second switch.
	 */
	private int shareType = 0;
	WebView webView;
	@Override
	protected final void dispatchMessage(Message msg) {
		
	}

	@Override
	protected final void onTaskDone() {
		
	}

	@Override
	protected final void onServiceBound(ComponentName name, IBinder binder) {
		
	}

	@Override
	public void onClick(View v) {
		
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_roster_webview);
		Intent intent=getIntent();
		// Defaults to 0 when the extra is missing, and the default case below then maps that to
		// shareType 0.
		int share_tag=intent.getIntExtra("user_share_type", 0);
		switch (share_tag) {
		case R.string.share_roster_to_sina:
			shareType = 0;
			break;
		case R.string.share_roster_to_tengxun:
			shareType = 1;
			break;
		case R.string.share_roster_to_happy_net:
			shareType = 2;
			break;
		case R.string.share_roster_to_renren:
			shareType = 3;
			break;
		case R.string.share_roster_to_neteasy:
			shareType = 4;
			break;

		default:
			shareType = 0;
			break;
		}
		webView=(WebView)findViewById(R.id.share_webview);
		switch (shareType) {
		case 0:
			 String add_favorite_sina = ShareUrls.getSinaUrl();
			 loadShareUrl(add_favorite_sina);
			 // Set after loadShareUrl, so it replaces the InviteWebViewClient installed there,
			 // both for this target and for shareType 1; the other three targets keep that client.
			 InviteWebViewClient2 sinaWeb=new InviteWebViewClient2(this);
			 webView.setWebViewClient(sinaWeb);
			break;
		case 1:
			 String add_favorite_tengxun = ShareUrls.getTencentUrl();
			 loadShareUrl(add_favorite_tengxun);
			 InviteWebViewClient2 tengxunWeb=new InviteWebViewClient2(this);
			 webView.setWebViewClient(tengxunWeb);
			break;
		case 2:
			String add_favorite_happy = ShareUrls.getHappyNetUrl();
			 loadShareUrl(add_favorite_happy);
			break;
		case 3:
			String add_favorite_renren = ShareUrls.getRenrenUrl();
			 loadShareUrl(add_favorite_renren);
			break;
		case 4:
			String add_favorite_neteasy = ShareUrls.getNeteasyUrl();
			 loadShareUrl(add_favorite_neteasy);
			break;

		default:
			break;
		}
		
	}
	
	private  void loadShareUrl(String url){
		// JavaScript, zoom and both clients are set before loadUrl, so they apply from the first
		// page on.
		webView.getSettings().setJavaScriptEnabled(true);
		 webView.getSettings().setSupportZoom(true);
		 webView.getSettings().setBuiltInZoomControls(true);
		 webView.setFocusable(true);
		 webView.requestFocus();
		 webView.setWebViewClient(new InviteWebViewClient(this));
		 webView.setWebChromeClient(new ShareWebChromeClient(this));
		 webView.loadUrl(url);
	}

	@Override
	public void onBackPressed() {
		// While the WebView has history, back goes one page back inside it; only after that does
		// back close the screen.
		if (webView.canGoBack()) {
			webView.goBack();
			return;
		}
		super.onBackPressed();
	}
}
