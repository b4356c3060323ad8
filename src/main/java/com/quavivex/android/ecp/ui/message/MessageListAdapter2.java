/*
 * Builds list rows for conversation messages by inflating the im_list_item row and filling its
 * bubble stub with one of several bubble layouts. The choice follows three tests: whether the
 * message's contact attachment is null (text) or has an image or audio MIME type, whether
 * type matches Direction.I (received) or not (sent), and whether
 * CommonUtil.isGroupOrTempType holds, which picks the "_gpim" variant with an extra name view.
 * Each branch stores the views it finds into the IMListItem's fields, so which fields get set
 * depends on the branch taken.
 */
package com.quavivex.android.ecp.ui.message;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.model.CallRecord;
import com.quavivex.android.ecp.model.Direction;
import com.quavivex.android.ecp.model.MessageAttachment;
import com.quavivex.android.base.util.CommonUtil;

import java.util.ArrayList;

/**
 * Adds only row construction to MessageListAdapter; the item list and the inflater come from the
 * base class.
 */
public final class MessageListAdapter2 extends MessageListAdapter {

	private Context context;

	public MessageListAdapter2(Context context,
			ArrayList items) {
		super(context, items);
		this.context = context;
	}

	@Override
	protected final MessageListItem newItemView(final CallRecord message) {
		IMListItem listItem = (IMListItem) inflater
				.inflate(R.layout.im_list_item, null);
		MessageAttachment info = message.attachment;
		// The three push-tip views are looked up for every kind of message, before the type
		// branch.
		listItem.smsTipContainer = listItem.findViewById(R.id.web_sms_push_tip);
		listItem.smsTipText = (TextView) listItem.findViewById(R.id.web_sms_push_text);
		listItem.statusIcon = (ImageView) listItem.findViewById(R.id.wap_push_icon);

		if (info != null) {
			// A non-null attachment whose MIME type is neither image nor audio gets no bubble
			// inflated, so only the push-tip views are set on its row.
			if (info.mimeType.startsWith("image")) {
				// Direction.I's code marks a received message; every other type value takes
				// the sending layout.
				if (message.type.equals(Direction.I.getCode())) {
					// The group test reads message.attachment, not the contact attachment whose
					// MIME type was checked above.
					if (CommonUtil.isGroupOrTempType(message.chatType)){
						listItem.bubbleAreaStub.setLayoutResource(R.layout.bubble_area_image_receive_gpim);
						listItem.bubbleView = listItem.bubbleAreaStub
								.inflate();
						listItem.nameText = (TextView) listItem.bubbleView
								.findViewById(R.id.name);
					}else{
						listItem.bubbleAreaStub.setLayoutResource(R.layout.bubble_area_image_receive);
						listItem.bubbleView = listItem.bubbleAreaStub
								.inflate();
					}
					// These lookups run after either inflate, so both receive image layouts must
					// contain the same ids.
					listItem.pictureImage = (ImageView) listItem.bubbleView
							.findViewById(R.id.received_image);

					listItem.pictureProgress = (ProgressBar) listItem.bubbleView
							.findViewById(R.id.downloading_thumbnail);
					listItem.wrapperView = (LinearLayout) listItem.bubbleView
							.findViewById(R.id.bubble_area_operation_receive);
					// The download area is found inside the operation area and its text views
					// inside the download area, so this nesting must hold in the layout.
					listItem.pictureSizeLayout = (LinearLayout) listItem.wrapperView
							.findViewById(R.id.download);
					listItem.resendButton = (TextView) listItem.pictureSizeLayout
							.findViewById(R.id.operation);
					listItem.fileSizeText = (TextView) listItem.pictureSizeLayout
							.findViewById(R.id.file_info);
				} else {
					if (CommonUtil.isGroupOrTempType(message.chatType)){
						listItem.bubbleAreaStub.setLayoutResource(R.layout.bubble_area_image_send_gpim);
						listItem.bubbleView = listItem.bubbleAreaStub.inflate();
						listItem.nameText = (TextView) listItem.bubbleView
								.findViewById(R.id.name);
					}else{
						listItem.bubbleAreaStub.setLayoutResource(R.layout.bubble_area_image_send);
						listItem.bubbleView = listItem.bubbleAreaStub.inflate();
					}
					// Sent images keep a progress bar and a reupload area with a resend view
					// instead of the receive side's download area.
					listItem.receivedImage = (ImageView) listItem.bubbleView
							.findViewById(R.id.sent_image);
					listItem.sendingProgress = (ProgressBar) listItem.bubbleView
							.findViewById(R.id.sent_image_progress);
					listItem.footerView = (LinearLayout) listItem.bubbleView
							.findViewById(R.id.bubble_area_operation_send);
					listItem.audioContainer = (FrameLayout) listItem.footerView
							.findViewById(R.id.play);
					listItem.imageDownloadLayout = (LinearLayout) listItem.footerView
							.findViewById(R.id.reupload);
					listItem.downloadButton = (TextView) listItem.imageDownloadLayout
							.findViewById(R.id.resend);
				}
			} else if (info.mimeType.startsWith("audio")) {
				// Received audio rows get a status icon, a download progress bar, a length label
				// and play and download controls inside the receive operation area.
				if (message.type.equals(Direction.I.getCode())) {
					if (CommonUtil.isGroupOrTempType(message.chatType)){
						listItem.bubbleAreaStub.setLayoutResource(R.layout.bubble_area_audio_receive_gpim);
						listItem.bubbleView = listItem.bubbleAreaStub
								.inflate();
						listItem.nameText = (TextView) listItem.bubbleView
								.findViewById(R.id.name);
					}else{
						listItem.bubbleAreaStub.setLayoutResource(R.layout.bubble_area_audio_receive);
						listItem.bubbleView = listItem.bubbleAreaStub
								.inflate();
					}
					listItem.audioIcon = (ImageView) listItem.bubbleView
							.findViewById(R.id.status);
					listItem.sendingAudioProgress = (ProgressBar) listItem.bubbleView
							.findViewById(R.id.download_audio_pb);
					listItem.durationText = (TextView) listItem.bubbleView
							.findViewById(R.id.audio_len);
					listItem.wrapperView = (LinearLayout) listItem.bubbleView
							.findViewById(R.id.bubble_area_operation_receive);
					listItem.audioContainer = (FrameLayout) listItem.wrapperView
							.findViewById(R.id.play);
					listItem.audioPlayButton = (ImageView) listItem.wrapperView
							.findViewById(R.id.music_play);
					listItem.receivedProgress = (ProgressBar) listItem.wrapperView
							.findViewById(R.id.operation_prepare_progress);
					listItem.audioDownloadLayout = (LinearLayout) listItem.wrapperView
							.findViewById(R.id.download);
					listItem.fileSizeText = (TextView) listItem.audioDownloadLayout
							.findViewById(R.id.file_info);
					listItem.resendButton = (TextView) listItem.audioDownloadLayout
							.findViewById(R.id.operation);
				} else {
					if (CommonUtil.isGroupOrTempType(message.chatType)){
						listItem.bubbleAreaStub.setLayoutResource(R.layout.bubble_area_audio_send_gpim);
						listItem.bubbleView = listItem.bubbleAreaStub.inflate();
						listItem.nameText = (TextView) listItem.bubbleView
								.findViewById(R.id.name);
					}else{
						listItem.bubbleAreaStub.setLayoutResource(R.layout.bubble_area_audio_send);
						listItem.bubbleView = listItem.bubbleAreaStub.inflate();
					}
					listItem.audioIcon = (ImageView) listItem.bubbleView
							.findViewById(R.id.status);
					if (listItem.audioIcon != null)
						listItem.audioIcon.setImageResource(R.drawable.sms_heard);
					// Sent audio rows mirror the receive side, but with an upload progress bar and
					// a reupload area in place of the download area.
					listItem.receivedAudioProgress = (ProgressBar) listItem.bubbleView
							.findViewById(R.id.upload_audio_pb);
					listItem.durationText = (TextView) listItem.bubbleView
							.findViewById(R.id.audio_len);
					listItem.footerView = (LinearLayout) listItem.bubbleView
							.findViewById(R.id.bubble_area_operation_send);
					listItem.audioContainer = (FrameLayout) listItem.footerView
							.findViewById(R.id.play);
					listItem.audioPlayButton = (ImageView) listItem.footerView
							.findViewById(R.id.music_play);
					listItem.receivedProgress = (ProgressBar) listItem.footerView
							.findViewById(R.id.operation_prepare_progress);
					listItem.audioProgressLayout = (LinearLayout) listItem.footerView
							.findViewById(R.id.reupload);
					listItem.downloadButton = (TextView) listItem.audioProgressLayout
							.findViewById(R.id.resend);
				}
			}
		} else {
			// Without an attachment the row is a text bubble, again with a name view only in the
			// group or temp variant.
			if (CommonUtil.isGroupOrTempType(message.chatType)){
				listItem.bubbleAreaStub.setLayoutResource(R.layout.bubble_area_text_gpim);
				listItem.bubbleView = listItem.bubbleAreaStub.inflate();
				listItem.nameText = (TextView) listItem.bubbleView
						.findViewById(R.id.name);
			}else{
				listItem.bubbleAreaStub.setLayoutResource(R.layout.bubble_area_text);
				listItem.bubbleView = listItem.bubbleAreaStub.inflate();
			}
			// Direction.T's code selects tip_view and hides text_view; any other direction uses
			// text_view.
			if (message.type.equals(Direction.T.getCode())) {
				listItem.messageText = (MessageTextView) listItem.bubbleView
						.findViewById(R.id.tip_view);
				((MessageTextView) listItem.bubbleView
						.findViewById(R.id.text_view)).setVisibility(View.GONE);
			} else {
				listItem.messageText = (MessageTextView) listItem.bubbleView
						.findViewById(R.id.text_view);
			}
			// Whichever view was chosen is made visible, whatever its visibility in the layout.
			listItem.messageText.setVisibility(View.VISIBLE);
		}

		return listItem;
	}
}
