/*
 * Wraps a call to owner.applyStatus for a position captured at construction, so the call can be
 * queued and run later.
 */
package com.quavivex.android.ecp.ui.message;

final class AdapterPositionRunnable implements Runnable {
	private UploadCallback owner;
	private final int position;
	AdapterPositionRunnable(UploadCallback owener, int position) {
		super();
		this.owner = owener;
		this.position = position;
	}

	@Override
	public final void run() {
		this.owner.applyStatus(this.position);
	}
}
