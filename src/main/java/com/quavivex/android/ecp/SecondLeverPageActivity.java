/*
 * Hosts a BasePage2 that the app passes in through app.helper: the page's root view becomes this
 * activity's content, and activity results, finish and destroy are forwarded to it. Outgoing
 * requests go through dispatchMessage to the shared channel, and replies go to the
 * SecondLevelPageHandler that is registered in onCreate and again in onRestart. onCreate throws a
 * RuntimeException when app.helper is null.
 */
package com.quavivex.android.ecp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.view.ViewGroup;

import unnamed.BasePage2;
import unnamed.ChannelStateHandler;
import unnamed.SecondLevelPageHandler;
import unnamed.ViewRow;

public class SecondLeverPageActivity extends BaseBusinessActivity {

	private BasePage2 page;
	private EcpApp app;
	private ChannelStateHandler channelHandler;
	private Handler handler = new SecondLevelPageHandler(this);

	@Override
	public final Handler getHandler() {
		return this.handler;
	}

	/**
	 * The request is sent first; the channel is started afterwards only if it reports it is not
	 * ready.
	 */
	@Override
	public final void dispatchMessage(int what, Bundle bundles) {
		channelHandler.sendRequest(what, bundles);
		if (!channelHandler.isReady()) {
			channelHandler.start();
		}
	}

	/**
	 * Runs the same steps as onCreate: attach the helper, store it as page and activePage, attach,
	 * bind, then init with 0.
	 */
	private void bindPage() {
		if (app.helper == null) {
			throw new RuntimeException("传过来的page不能为空");
		}

		app.helper.attach(this);
		page = app.helper;
		activePage = page;
		page.attach(this);
		page.bind(this);
		page.init(this, 0);
	}

	@Override
	public void finish() {
		page.detach(null);
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (page != null)
			page.dispatchResult(requestCode, resultCode, data);
	}

	/**
	 * While the page is visible, back does nothing here; otherwise the activity finishes to the
	 * root.
	 */
	@Override
	public void onBackPressed() {
		if ((page == null) || (page.isVisible() != true))
			finishToRoot();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.clipboardManager = ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE));
		this.app = ((EcpApp) getApplication());
		this.channelHandler = ((ChannelStateHandler) this.app
				.getChannelStateHandler());
		serviceDelegate = this.app.getServiceDelegate();
		this.app.initialize();
		this.channelHandler.register(this.handler);
		this.channelHandler.start();

		if (this.app.helper == null) {
			throw new RuntimeException("传过来的page不能为空");
		}
		this.app.helper.attach(this);
		page = this.app.helper;
		activePage = page;
		page.attach(this);
		page.bind(this);
		page.init(this, 0);

		// The page object outlives this activity in app.helper, so its root view may still have a
		// parent; setContentView would throw IllegalStateException on a view that already has one.
		if ((this.activePage.getRootView() != null)
				&& ((ViewGroup) this.activePage.getRootView().getParent() != null)) {
			((ViewGroup) this.activePage.getRootView().getParent())
					.removeAllViews();
		}

		setContentView(this.activePage.getRootView());
		this.activePage.indexOf(null);
	}

	@Override
	protected void onDestroy() {
		page.destroy();
		if ((this.activePage.getRootView() != null)
				&& ((ViewGroup) this.activePage.getRootView().getParent() != null)) {
			((ViewGroup) this.activePage.getRootView().getParent())
					.removeAllViews();
		}
		// References are cleared only after the page is destroyed and its view detached.
		activePage = null;
		page = null;
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Another screen may have taken the channel while this one was stopped, so the handler is
		// registered again and the page rebound.
		this.channelHandler.register(this.handler);
		this.page.bind(this);
		this.page.indexOf((ViewRow) null);
	}
}
