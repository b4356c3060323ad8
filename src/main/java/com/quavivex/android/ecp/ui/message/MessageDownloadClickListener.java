/*
 * Starts downloading a message through the activity's downloadAttachment when the item is clicked;
 * external storage is checked on every click, and if it is unmounted only a toast is shown.
 */
package com.quavivex.android.ecp.ui.message;

import android.view.View;

import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.model.CallRecord;
import com.quavivex.android.base.util.CommonUtil;

final class MessageDownloadClickListener implements View.OnClickListener {

	private IMListItem item;
	private final CallRecord message;

	MessageDownloadClickListener(IMListItem item, CallRecord message) {
		this.item = item;
		this.message = message;
	}

	@Override
	public final void onClick(View v) {
		if (CommonUtil.isSdcardMounted()) {
			item.activity.downloadAttachment(message);
		} else {
			CommonUtil.showToast(item.activity,
					R.string.sdcard_unmounted_download_disabled);
		}
	}
}
