/*
 * Wraps a call to page.applyStatus for a position captured at construction, so the call can be
 * queued and run later.
 */
package com.quavivex.android.ecp.ui.message;

final class PagePositionRunnable implements Runnable {
	private DownloadCallback page;
	private final int position;

	PagePositionRunnable(DownloadCallback page, int position) {
		super();
		this.page = page;
		this.position = position;
	}

	@Override
	public final void run() {
		this.page.applyStatus(this.position);
	}
}
