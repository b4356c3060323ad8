/*
 * Finishes a recording and sends it. It stops and releases the recorder and measures the file's
 * length with a temporary MediaPlayer. Clips of 500 ms or less only reset the hint and indicator.
 * Longer clips become a CallRecord carrying a MessageAttachment for the file, which is
 * added to the list and handed to startSend. Any exception ends the run silently.
 */
package com.quavivex.android.ecp.ui.message;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Message;
import android.view.View;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.util.IdUtils;
import com.quavivex.android.ecp.model.CallRecord;
import com.quavivex.android.ecp.model.Direction;
import com.quavivex.android.ecp.model.MessageAttachment;
import com.quavivex.android.ecp.model.MessageStatus;

import java.util.Date;

/**
 * 发送录音时的可运行事件
 */
final class RecordSendRunnable implements Runnable {

	private MultiMediaActivity activity;

	RecordSendRunnable (MultiMediaActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		// 录音器为空时只隐藏录音提示
		if (activity.mediaRecorder == null) {
			activity.recordingTagLayout.setVisibility(View.GONE);
			return;
		}
		// 停止录音
		try {
			activity.mediaRecorder.stop();
		} catch (Throwable t) {
		} finally {
			activity.mediaRecorder.release();
			activity.mediaRecorder = null;
		}
		// 重新创建一个媒体播放器以获取录音时长
		try {
			// MediaPlayer.create returns null when the file cannot be opened; in that case nothing
			// runs after the recorder is stopped, so the hint tag and the indicator keep their
			// state.
			MediaPlayer mplayer = MediaPlayer.create(activity, Uri.fromFile(activity.audioFile));
			if (mplayer != null) {
				int duration = mplayer.getDuration();
				mplayer.release();
				// Example: a 400 ms clip takes this branch, while 501 ms and longer clips are
				// sent.
				if (duration <= 500) {
					activity.hintView.setTag(0);
					activity.recordingTagLayout.setVisibility(View.GONE);
					activity.uiHandler.sendMessage(Message.obtain(activity.uiHandler, 2));
				} else {
					CallRecord messageItem = new CallRecord();
					messageItem.senderName = CommonUtil.getUserDisplayName(activity.currentUser);
					messageItem.ownerId = activity.currentUser.account;
					messageItem.content = activity.getString(R.string.msg_type_audio);
					messageItem.time = new Date();
					messageItem.status = MessageStatus.unsent.getValue();
					messageItem.chatType = activity.getChannelType().getCode();
					messageItem.type = Direction.O.getCode();
					// receiverId carries the conversation's number and receiverName its name,
					// which ties the message to the current conversation.
					messageItem.receiverId = activity.contactInfo.number;
					messageItem.receiverName = activity.contactInfo.name;
					messageItem.senderId = activity.currentUser.account;

					MessageAttachment attachment = new MessageAttachment();
					attachment.fileName = activity.audioFile.getName();
					attachment.localPath = activity.audioFile.getAbsolutePath();
					attachment.mimeType = "audio/3gpp";
					attachment.fileSize = activity.audioFile.length();
					attachment.id = "uuid:" + IdUtils.randomUuid();
					activity.uiHandler.sendMessage(Message.obtain(activity.uiHandler, 2));
					// Lengths from 501 to 999 ms are stored as 1000; for example, 700 becomes 1000
					// while 1500 stays 1500.
					attachment.mediaLength = (duration >= 1000) ? (duration) : (1000); // 持续时间不足1s的话默认为1s
					activity.hintView.setTag(0);
					messageItem.attachment = attachment;
					// When the list is null the message is not added, but the list is still
					// refreshed and the message is still sent.
					if (activity.messages != null) {
						activity.messages.add(messageItem);
					}
					activity.refreshList();
					activity.startSend(messageItem, attachment);
				}
			}
		} catch (Exception t) {
		}
	}

}
