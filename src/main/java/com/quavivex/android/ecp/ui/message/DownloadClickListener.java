/*
 * On a single click, downloads the attachment of the message bound at construction through the
 * list item's activity. When external storage is not mounted it shows a toast instead and
 * downloads nothing.
 */
package com.quavivex.android.ecp.ui.message;

import android.view.View;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.model.CallRecord;

/**
 * 单击下载封装类
 */
final class DownloadClickListener implements View.OnClickListener {
	// 消息封装类
	private final CallRecord message;
	// 消息条目控制器
	private IMListItem item;

	DownloadClickListener(IMListItem item, CallRecord message) {
		super();
		this.item = item;
		this.message = message;
	}

	@Override
	public final void onClick(View view) {
		if (CommonUtil.isSdcardMounted()) {
			this.item.activity.downloadAttachment(this.message);
		} else {
			CommonUtil.showToast(this.item.activity, R.string.sdcard_unmounted_download_disabled);
		}
	}
}
