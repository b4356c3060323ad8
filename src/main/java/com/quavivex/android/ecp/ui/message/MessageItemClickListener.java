/*
 * Handles a tap on a conversation row. Downloaded image attachments open in ImageViewActivity when
 * the SD card is mounted. An image not yet downloaded, or a missing card, shows a toast. All other
 * rows go to the activity's onMessageSelected.
 */
package com.quavivex.android.ecp.ui.message;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.model.CallRecord;
import com.quavivex.android.ecp.model.MessageAttachment;

final class MessageItemClickListener implements AdapterView.OnItemClickListener {
	MessageItemClickListener(MultiMediaActivity activity) {
		this.activity = activity;
	}

	private MultiMediaActivity activity;

	@Override
	public final void onItemClick(final AdapterView parent, final View view, final int position,
			final long id) {
		int index = position;
		// With a header row the list position runs one ahead of messages, so position 3 maps to
		// index 2.
		if( activity.hasMoreHistory ){//header
			index = position - 1;
		}
		final CallRecord record = activity.messages
				.get(index);
		final MessageAttachment item = record.attachment;
		// Only image attachments take this branch; messages without an attachment fall to
		// onMessageSelected.
		if( item != null
				&& item.mimeType != null && item.mimeType.startsWith("image")){
			if( TextUtils.isEmpty(item.localPath) ){//未下载
				CommonUtil.showToast( activity, R.string.imagefile_nodown );
			} else if (CommonUtil.isSdcardMounted()){ 
				final String url = item.localPath;	
				Intent intent = new Intent();
				intent.setClass(activity, ImageViewActivity.class);
				// The local file path is passed under "view_image", with request code 280.
				intent.putExtra("view_image",
						url);
				activity.startActivityForResult(intent,
						280);
			} else {
				CommonUtil.showToast( activity, R.string.sdcard_unmounted_download_disabled);
			}
		}else{
			activity.onMessageSelected( record );
		}
	}
}
