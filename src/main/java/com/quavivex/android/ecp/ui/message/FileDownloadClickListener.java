/*
 * On click, sets the attachment's status to 7 both in memory and in the message store, hides the
 * item's status icon, then plays the audio from the attachment's local file; without mounted
 * storage it only shows a toast.
 */
package com.quavivex.android.ecp.ui.message;

import android.view.View;

import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.model.MessageAttachment;
import com.quavivex.android.base.util.CommonUtil;

final class FileDownloadClickListener implements View.OnClickListener {

	private IMListItem item;
	private final MessageAttachment info;

	FileDownloadClickListener(IMListItem item, MessageAttachment info) {
		this.item = item;
		this.info = info;
	}

	@Override
	public final void onClick(View v) {
		if (CommonUtil.isSdcardMounted()) {
			// INVISIBLE, so the icon keeps its space in the layout.
			item.audioIcon.setVisibility(View.INVISIBLE);
			info.status = 7;
			item.activity.contactDao.updateRecord(info);
			IMListItem.playAudio(item, item.audioPlayButton, info.localPath,
					item.receivedProgress);
		} else {
			CommonUtil.showToast(item.activity,
					R.string.sdcard_unmounted_download_disabled);
		}
	}
}
