/*
 * Builds list rows for conversation messages by inflating the im_list_item row and filling its
 * bubble stub with one of several bubble layouts. The choice follows three tests: whether the
 * message's contact attachment is null (text) or has an image or audio MIME type, whether
 * sessionName matches Direction.I (received) or not (sent), and whether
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
import com.quavivex.android.ecp.model.ConversationItem2;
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
	protected final MessageListItem createListItem(final ConversationItem2 message) {
		IMListItem listItem = (IMListItem) inflater
				.inflate(R.layout.im_list_item, null);
		MessageAttachment info = message.contact;
		// The three push-tip views are looked up for every kind of message, before the type
		// branch.
		listItem.webSmsPushTipView = listItem.findViewById(R.id.web_sms_push_tip);
		listItem.webSmsPushText = (TextView) listItem.findViewById(R.id.web_sms_push_text);
		listItem.wapPushIcon = (ImageView) listItem.findViewById(R.id.wap_push_icon);

		if (info != null) {
			// A non-null attachment whose MIME type is neither image nor audio gets no bubble
			// inflated, so only the push-tip views are set on its row.
			if (info.mimeType.startsWith("image")) {
				// Direction.I's code marks a received message; every other sessionName value takes
				// the sending layout.
				if (message.sessionName.equals(Direction.I.getCode())) {
					// The group test reads message.attachment, not the contact attachment whose
					// MIME type was checked above.
					if (CommonUtil.isGroupOrTempType(message.attachment)){
						listItem.bubbleStub.setLayoutResource(R.layout.bubble_area_image_receive_gpim);
						listItem.receiveImageBubble = listItem.bubbleStub
								.inflate();
						listItem.nameView = (TextView) listItem.receiveImageBubble
								.findViewById(R.id.name);
					}else{
						listItem.bubbleStub.setLayoutResource(R.layout.bubble_area_image_receive);
						listItem.receiveImageBubble = listItem.bubbleStub
								.inflate();
					}
					// These lookups run after either inflate, so both receive image layouts must
					// contain the same ids.
					listItem.receivedImage = (ImageView) listItem.receiveImageBubble
							.findViewById(R.id.received_image);

					listItem.downloadingThumbnail = (ProgressBar) listItem.receiveImageBubble
							.findViewById(R.id.downloading_thumbnail);
					listItem.receiveOperationArea = (LinearLayout) listItem.receiveImageBubble
							.findViewById(R.id.bubble_area_operation_receive);
					// The download area is found inside the operation area and its text views
					// inside the download area, so this nesting must hold in the layout.
					listItem.receiveDownloadArea = (LinearLayout) listItem.receiveOperationArea
							.findViewById(R.id.download);
					listItem.receiveOperationText = (TextView) listItem.receiveDownloadArea
							.findViewById(R.id.operation);
					listItem.receiveFileInfo = (TextView) listItem.receiveDownloadArea
							.findViewById(R.id.file_info);
				} else {
					if (CommonUtil.isGroupOrTempType(message.attachment)){
						listItem.bubbleStub.setLayoutResource(R.layout.bubble_area_image_send_gpim);
						listItem.sendImageBubble = listItem.bubbleStub.inflate();
						listItem.nameView = (TextView) listItem.sendImageBubble
								.findViewById(R.id.name);
					}else{
						listItem.bubbleStub.setLayoutResource(R.layout.bubble_area_image_send);
						listItem.sendImageBubble = listItem.bubbleStub.inflate();
					}
					// Sent images keep a progress bar and a reupload area with a resend view
					// instead of the receive side's download area.
					listItem.sentImage = (ImageView) listItem.sendImageBubble
							.findViewById(R.id.sent_image);
					listItem.sentImageProgress = (ProgressBar) listItem.sendImageBubble
							.findViewById(R.id.sent_image_progress);
					listItem.sendOperationArea = (LinearLayout) listItem.sendImageBubble
							.findViewById(R.id.bubble_area_operation_send);
					listItem.playArea = (FrameLayout) listItem.sendOperationArea
							.findViewById(R.id.play);
					listItem.reuploadArea = (LinearLayout) listItem.sendOperationArea
							.findViewById(R.id.reupload);
					listItem.resendView = (TextView) listItem.reuploadArea
							.findViewById(R.id.resend);
				}
			} else if (info.mimeType.startsWith("audio")) {
				// Received audio rows get a status icon, a download progress bar, a length label
				// and play and download controls inside the receive operation area.
				if (message.sessionName.equals(Direction.I.getCode())) {
					if (CommonUtil.isGroupOrTempType(message.attachment)){
						listItem.bubbleStub.setLayoutResource(R.layout.bubble_area_audio_receive_gpim);
						listItem.receiveAudioBubble = listItem.bubbleStub
								.inflate();
						listItem.nameView = (TextView) listItem.receiveAudioBubble
								.findViewById(R.id.name);
					}else{
						listItem.bubbleStub.setLayoutResource(R.layout.bubble_area_audio_receive);
						listItem.receiveAudioBubble = listItem.bubbleStub
								.inflate();
					}
					listItem.statusView = (ImageView) listItem.receiveAudioBubble
							.findViewById(R.id.status);
					listItem.downloadAudioProgress = (ProgressBar) listItem.receiveAudioBubble
							.findViewById(R.id.download_audio_pb);
					listItem.audioLenView = (TextView) listItem.receiveAudioBubble
							.findViewById(R.id.audio_len);
					listItem.receiveOperationArea = (LinearLayout) listItem.receiveAudioBubble
							.findViewById(R.id.bubble_area_operation_receive);
					listItem.playArea = (FrameLayout) listItem.receiveOperationArea
							.findViewById(R.id.play);
					listItem.musicPlayIcon = (ImageView) listItem.receiveOperationArea
							.findViewById(R.id.music_play);
					listItem.operationPrepareProgress = (ProgressBar) listItem.receiveOperationArea
							.findViewById(R.id.operation_prepare_progress);
					listItem.receiveDownloadArea = (LinearLayout) listItem.receiveOperationArea
							.findViewById(R.id.download);
					listItem.receiveFileInfo = (TextView) listItem.receiveDownloadArea
							.findViewById(R.id.file_info);
					listItem.receiveOperationText = (TextView) listItem.receiveDownloadArea
							.findViewById(R.id.operation);
				} else {
					if (CommonUtil.isGroupOrTempType(message.attachment)){
						listItem.bubbleStub.setLayoutResource(R.layout.bubble_area_audio_send_gpim);
						listItem.sendAudioBubble = listItem.bubbleStub.inflate();
						listItem.nameView = (TextView) listItem.sendAudioBubble
								.findViewById(R.id.name);
					}else{
						listItem.bubbleStub.setLayoutResource(R.layout.bubble_area_audio_send);
						listItem.sendAudioBubble = listItem.bubbleStub.inflate();
					}
					listItem.audioIcon.setImageResource(R.drawable.sms_heard);
					// Sent audio rows mirror the receive side, but with an upload progress bar and
					// a reupload area in place of the download area.
					listItem.uploadAudioProgress = (ProgressBar) listItem.sendAudioBubble
							.findViewById(R.id.upload_audio_pb);
					listItem.audioLenView = (TextView) listItem.sendAudioBubble
							.findViewById(R.id.audio_len);
					listItem.sendOperationArea = (LinearLayout) listItem.sendAudioBubble
							.findViewById(R.id.bubble_area_operation_send);
					listItem.playArea = (FrameLayout) listItem.sendOperationArea
							.findViewById(R.id.play);
					listItem.musicPlayIcon = (ImageView) listItem.sendOperationArea
							.findViewById(R.id.music_play);
					listItem.operationPrepareProgress = (ProgressBar) listItem.sendOperationArea
							.findViewById(R.id.operation_prepare_progress);
					listItem.reuploadArea = (LinearLayout) listItem.sendOperationArea
							.findViewById(R.id.reupload);
					listItem.resendView = (TextView) listItem.reuploadArea
							.findViewById(R.id.resend);
				}
			}
		} else {
			// Without an attachment the row is a text bubble, again with a name view only in the
			// group or temp variant.
			if (CommonUtil.isGroupOrTempType(message.attachment)){
				listItem.bubbleStub.setLayoutResource(R.layout.bubble_area_text_gpim);
				listItem.textBubble = listItem.bubbleStub.inflate();
				listItem.nameView = (TextView) listItem.textBubble
						.findViewById(R.id.name);
			}else{
				listItem.bubbleStub.setLayoutResource(R.layout.bubble_area_text);
				listItem.textBubble = listItem.bubbleStub.inflate();
			}
			// Direction.T's code selects tip_view and hides text_view; any other direction uses
			// text_view.
			if (message.sessionName.equals(Direction.T.getCode())) {
				listItem.messageTextView = (MessageTextView) listItem.textBubble
						.findViewById(R.id.tip_view);
				((MessageTextView) listItem.textBubble
						.findViewById(R.id.text_view)).setVisibility(View.GONE);
			} else {
				listItem.messageTextView = (MessageTextView) listItem.textBubble
						.findViewById(R.id.text_view);
			}
			// Whichever view was chosen is made visible, whatever its visibility in the layout.
			listItem.messageTextView.setVisibility(View.VISIBLE);
		}

		return listItem;
	}
}
