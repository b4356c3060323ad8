/*
 * Handles refresh messages for ContactSelectPresenter on the thread whose Looper it was created
 * on. A statusNone message makes the presenter's adapter redraw when an adapter is set. A
 * typeDouble message shows the contact_be_refreshing toast.
 */
package com.quavivex.android.ecp.ui.contact;

import android.os.Handler;
import android.os.Message;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;

final class ContactRefreshHandler extends Handler {

	private ContactSelectPresenter owner;

	ContactRefreshHandler(ContactSelectPresenter presenter) {
		super();

		this.owner = presenter;
	}

	@Override
	public final void handleMessage(Message message) {
		int msg = message.what;
		if (msg == ContactSelectPresenter.statusNone && owner.adapter != null) {
			owner.adapter.notifyDataSetChanged();
		}
		if(msg == ContactSelectPresenter.typeDouble){
			CommonUtil.showToast(owner.context, R.string.contact_be_refreshing);
		}
	}
}
