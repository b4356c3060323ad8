/*
 * Retries playback by calling playAudio again with the attachment's local file, the item's play
 * icon and its prepare progress bar. Without mounted storage it shows a toast instead, and unlike
 * the download listener it leaves the status unchanged.
 */
package com.quavivex.android.ecp.ui.message;

import android.view.View;

import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.model.MessageAttachment;
import com.quavivex.android.base.util.CommonUtil;

final class FileRetryClickListener implements View.OnClickListener {

	private IMListItem item;
	private final MessageAttachment info;

	FileRetryClickListener(IMListItem item, MessageAttachment info) {
		this.item = item;
		this.info = info;
	}

	@Override
	public final void onClick(View v) {
		if (CommonUtil.isSdcardMounted()) {
			IMListItem.playAudio(item, item.audioPlayButton, info.localPath,
					item.receivedProgress);
		} else {
			CommonUtil.showToast(item.activity,
					R.string.sdcard_unmounted_download_disabled);
		}
	}
}
