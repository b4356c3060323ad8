/*
 * Uploads a message's file again through the activity's uploadAttachment when its item is
 * clicked, but only while external storage is mounted; otherwise a toast is shown and nothing is
 * retried.
 */
package com.quavivex.android.ecp.ui.message;

import android.view.View;

import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.model.CallRecord;
import com.quavivex.android.base.util.CommonUtil;

final class MessageRetryClickListener implements View.OnClickListener {

	private IMListItem item;
	private final CallRecord message;

	MessageRetryClickListener(IMListItem item, CallRecord message) {
		this.item = item;
		this.message = message;
	}

	@Override
	public final void onClick(View v) {
		if (CommonUtil.isSdcardMounted()) {
			item.activity.uploadAttachment(message);
		} else {
			CommonUtil.showToast(item.activity,
					R.string.sdcard_unmounted_download_disabled);
		}
	}
}
