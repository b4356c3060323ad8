/*
 * Handles refresh messages for a ContactListController: statusNone redraws the adapter, typeDouble
 * shows a toast that the list is still refreshing, and other codes are ignored.
 */
package com.quavivex.android.ecp.ui.contact;

import android.os.Handler;
import android.os.Message;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.ui.ContactCheckHandler;

/**
 * 联系人列表刷新
 * 
 */
final class ContactRefreshHandler2 extends Handler {
	private ContactListController owner;

	ContactRefreshHandler2(ContactListController controller) {
		// The no-argument Handler constructor binds to the creating thread's Looper, so this must
		// be built on a thread that has one, such as the UI thread.
		super();
		owner = controller;
	}

	@Override
	public final void handleMessage(Message message) {
		int status = message.what;
		if (status == ContactCheckHandler.statusNone) {
			owner.notifyAdapterChanged();
		}
		if (status == ContactCheckHandler.typeDouble) {
			CommonUtil.showToast(owner.context,
					R.string.contact_be_refreshing);
		}
	}

}
