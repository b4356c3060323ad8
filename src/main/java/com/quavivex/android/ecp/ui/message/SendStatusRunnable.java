/*
 * Wraps a call to owner.updateResult with a fixed MessageStatus and a status code that is always
 * 3, so the update can run later as a Runnable.
 */
package com.quavivex.android.ecp.ui.message;

import com.quavivex.android.ecp.model.MessageStatus;

final class SendStatusRunnable implements Runnable {
	private UploadCallback owner;
	private final MessageStatus status;

	private final int statusCode;

	SendStatusRunnable(UploadCallback owner, MessageStatus status) {
		super();
		this.owner = owner;
		this.status = status;
		this.statusCode = 3;
	}

	@Override
	public final void run() {
		this.owner.updateResult(this.status, this.statusCode);
	}
}
