/*
 * Runnable that finishes the OAuthWebViewClient's activity; OAuthWebViewClient gives it to the
 * share dialog's cancel button.
 */
package com.quavivex.android.ecp.ui;

final class CloseWebViewFallbackRunnable implements Runnable {
	private OAuthWebViewClient task;
	
	CloseWebViewFallbackRunnable(OAuthWebViewClient task){
		this.task = task;
	}
	
	@Override
	public void run() {
		task.activity.finish();
	}

}
