/*
 * Activity that shows a web page under a title bar with a back button. onCreate inflates the
 * layout, finds the views and wires the back button, then reads a URL and a title from the
 * launching intent's extras and loads them. The back button finishes the activity. It offers no
 * message handler and ignores dispatched messages.
 */
package com.obdenix.android.framework.page.publicroster;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.R;

public class PublicMediaWebViewPage extends BaseBusinessActivity implements
		View.OnClickListener {

	private WebView webView;

	private TextView titleView;

	private ImageButton backButton;

	@Override
	public final Handler getHandler() {
		// No handler is returned, so this page gives the message dispatch nothing to call back.
		return null;
	}

	@Override
	public final void dispatchMessage(int what, Bundle body) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ibn_back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_public_media_webview);

		// initViews must run before loadMedia, because loadMedia writes to titleView and webView.
		initViews();
		loadMedia();

	}

	private void initViews() {
		webView = (WebView) findViewById(R.id.webview);
		titleView = (TextView) findViewById(R.id.titleTextView);
		backButton = (ImageButton) findViewById(R.id.ibn_back);

		backButton.setOnClickListener(this);
	}

	private void loadMedia() {
		Bundle bundle = getIntent().getExtras();
		// Without extras, no page is loaded and the title keeps whatever the layout set.
		if (bundle != null) {
			String url = bundle.getString("public_media_url");
			String title = bundle.getString("public_media_title");
			titleView.setText(title);
			webView.loadUrl(url);
		}

	}

}
