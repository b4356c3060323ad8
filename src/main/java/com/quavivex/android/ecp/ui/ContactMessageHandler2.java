/*
 * Handler tied to one payload. Message 0 calls showLoadingDialog with the payload as a string id, 1 calls
 * dismissLoadingDialog, and 2 refreshes the tree model. Any other code does nothing, and each what value
 * matches only one branch.
 */
package com.quavivex.android.ecp.ui;

import android.os.Handler;
import android.os.Message;

final class ContactMessageHandler2 extends Handler {
	private EabContactTreeView owner;
	private final Object payload;
	
	ContactMessageHandler2(EabContactTreeView owner, Object payload) {
		this.owner = owner;
		this.payload = payload;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		int msgWhat = msg.what;
		if (msgWhat == 0) {
			EabContactTreeView.showLoadingDialog(owner, (String) payload);
		}
		if (msgWhat == 1) {
			EabContactTreeView.dismissLoadingDialog(owner);
		}
		if (msgWhat == 2) {
			owner.treeModel.refresh();
		}
	}
	
}
