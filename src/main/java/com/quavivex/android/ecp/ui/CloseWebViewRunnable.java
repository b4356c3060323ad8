/*
 * Runnable that, when run, finishes the activity held by the given OAuthWebViewClient.
 */
package com.quavivex.android.ecp.ui;

final class CloseWebViewRunnable implements Runnable {
	private OAuthWebViewClient task;
	
	CloseWebViewRunnable(OAuthWebViewClient task){
		this.task = task;
	}
	
	@Override
	public void run() {
		task.activity.finish();
	}

}
