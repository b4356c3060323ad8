/*
 * Shows an intro workspace inflated from activity_splash, with a listener for moving left past its
 * last screen and a button listener, both built on this activity. Either listener can call
 * proceed, which opens the main screen and finishes this one. onCreate records the
 * launcher-shortcut flags and creates the shortcut. onResume finishes every activity kept in the
 * shared activities list. This screen has no handler and ignores dispatched messages.
 */
package com.quavivex.android.ecp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ProgressBar;

import com.obdenix.android.framework.page.splash.WorkSpace;

import unnamed.AppLog;
import unnamed.ChannelStateHandler;
import unnamed.CommonUtils;
import unnamed.SplashCallback;
import unnamed.SplashClickListener;

public class SplashActivity extends BaseBusinessActivity {

	protected EcpApp app;
	protected ChannelStateHandler channelHandler;

	@Override
	public final Handler getHandler() {
		return null;
	}

	@Override
	public final void dispatchMessage(int wId, Bundle params) {
	}

	private Context context;
	private ProgressBar progressBar;

	/**
	 * Builds the same view as onCreate does inline.
	 */
	private void initViews() {
		final WorkSpace parentView = (WorkSpace) LayoutInflater.from(context).inflate(R.layout.activity_splash, null);
		parentView.setOnLastScreenMoveLeftListener(new SplashCallback(this));
		progressBar = (ProgressBar) parentView.findViewById(R.id.progress_bar);
		((Button) parentView.findViewById(R.id.button_view)).setOnClickListener(new SplashClickListener(this));
		setContentView(parentView);
	}

	/**
	 * The static MainFrontActivity.currentPage is set before the start, and finish keeps back from
	 * returning to the intro.
	 */
	private void goToMainFront() {
		Intent localIntent = new Intent(this.context, MainFrontActivity.class);
		MainFrontActivity.currentPage = 65537;
		startActivity(localIntent);
		finish();
	}

	/**
	 * Back leads forward to the main screen rather than out of the intro.
	 */
	@Override
	public void onBackPressed() {
		goToMainFront();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		this.app = ((EcpApp) getApplication());
		this.channelHandler = ((ChannelStateHandler) this.app
				.getChannelStateHandler());
		serviceDelegate = this.app.getServiceDelegate();
		// The shortcut and first-run flags are written before the intro is shown.
		CommonUtils.markLauncherShortcut(this.context, true);
		CommonUtils.resetFirstFlags(this.context);
		CommonUtils.createLauncherShortcut(MainFrontActivity.instance);
		final WorkSpace parentView = (WorkSpace) LayoutInflater.from(context).inflate(R.layout.activity_splash, null);
		parentView.setOnLastScreenMoveLeftListener(new SplashCallback(this));
		progressBar = (ProgressBar) parentView.findViewById(R.id.progress_bar);
		((Button) parentView.findViewById(R.id.button_view)).setOnClickListener(new SplashClickListener(this));
		setContentView(parentView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list ends empty: with three entries, slot 0 is finished and removed three times and
		// the loop then breaks.
		if ((activities != null) && (activities.size() > 0)) {
			for (int i = 0;; i++) {
				if (i >= activities.size()) {
					break;
				}
				Activity localActivity = (Activity) activities.get(i);
				String str = "quit act name is : " + localActivity.getClass().getName();
				AppLog.logNotice(str);
				localActivity.finish();
				activities.remove(i);
				// the next entry has moved into slot i
				i--;
			}
		}
		// Recorded only after the older screens are finished.
		CommonUtils.markFirstLauncher(this, true);
	}

	/**
	 * Lets the listeners built on this activity reach the progress bar.
	 */
	public static ProgressBar getProgressView(SplashActivity activity) {
		return activity.progressBar;
	}

	/** leaves the intro for the main screen */
	public static void proceed(SplashActivity activity) {
		activity.goToMainFront();
	}
}
