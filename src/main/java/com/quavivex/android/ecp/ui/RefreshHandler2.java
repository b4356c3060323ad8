/*
 * Refreshes the owner's tree model on EabContactTreeView.statusNone and ignores every other
 * message, running on the thread whose Looper it was created on.
 */
package com.quavivex.android.ecp.ui;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler2 extends Handler {
	private EabContactTreeView owner;

	RefreshHandler2(EabContactTreeView owner) {
		this.owner = owner;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == EabContactTreeView.statusNone) {
			owner.treeModel.refresh();
		}
	}
	
}
