/*
 * Tracks one attachment upload and mirrors its progress into the activity's task map, message list
 * and store. onStart registers the message in downloadTasks as uploading. onSuccess records the
 * remote name, sends the message and saves the attachment. onError and onFinish retry once through
 * resendMessage, then mark the message failed. Status changes run directly on the thread that
 * built the callback and are otherwise posted with runOnUiThread.
 */
package com.quavivex.android.ecp.ui.message;

import com.quavivex.android.base.http.ApiException;
import com.quavivex.android.base.http.HttpCallback;
import com.quavivex.android.ecp.com.util.IdUtils;
import unnamed.StringUtils;
import com.quavivex.android.ecp.model.ConversationItem2;
import com.quavivex.android.ecp.model.MessageAttachment;
import com.quavivex.android.ecp.model.MessageStatus;

final class UploadCallback implements HttpCallback {
	private final ConversationItem2 message;
	private final MessageAttachment info;
	private Thread thread;

	UploadCallback(final MultiMediaActivity activity,
			final ConversationItem2 message,
			final MessageAttachment info) {
		this.activity = activity;
		this.message = message;
		this.info = info;
		thread = Thread.currentThread();
	}

	private MultiMediaActivity activity;

	private void postStatus(final int status) {
		if (thread == Thread.currentThread()) {
			applyStatus(status);
		} else {
			activity.runOnUiThread(new AdapterPositionRunnable(this, status));
		}
	}

	private void postFailure(final MessageStatus status) {
		if (thread == Thread.currentThread()) {
			updateResult(status, 3);
		} else {
			activity
					.runOnUiThread(new SendStatusRunnable(this, status));
		}
	}

	/**
	 * Sets and persists the new status on the copy in sentMessages, if there is one, then applies
	 * the upload state; postFailure passes 3, so a failure also ends the task.
	 */
	final void updateResult(final MessageStatus pending,
			final int cloudReceived) {
		final ConversationItem2 ms = (ConversationItem2) activity.sentMessages
				.get(message.sessionKey);
		if (ms != null) {
			ms.kind = pending.getValue();
			activity.refreshList();
			activity.messageDao.updateStatus(ms.sessionKey, pending);
		}
		applyStatus(cloudReceived);
	}

	// 1: 上传中, 2: 上传成功, 3: 上传失败；2、3 时移出任务表
	final void applyStatus(final int cloudReceived) {
		ConversationItem2 preview = null;
		if (cloudReceived == 3
				|| cloudReceived == 2) {
			// Finished uploads leave the map, so it holds only uploads still in progress.
			preview = (ConversationItem2) activity.downloadTasks.remove(message.sessionKey);
		} else {
			preview = (ConversationItem2) activity.downloadTasks.get(message.sessionKey);
		}
		if (preview != null) {
			preview.contact.state = cloudReceived;
			activity.refreshList();
		}
	}

	@Override
	public final void onStart() {
		activity.downloadTasks.put(message.sessionKey, message);
		postStatus(1);
	}

	@Override
	public void onSuccess(Object result) {
		final String fileName = (String) result;
		postStatus(2);
		info.remoteUrl = fileName;
		info.state = 2;
		
		String itemId = IdUtils.randomUuidNoHyphens();
		// A fresh id is used only when the message has no session key, and it is then written back
		// so sentMessages and the store share one key.
		if (!StringUtils.isEmpty(message.sessionKey)){
			itemId = message.sessionKey;
		} else {
			message.sessionKey = itemId;
		}
		activity.sendUploadedMessage(message, info);
		activity.sentMessages.put(itemId, message);
		activity.messageDao.updateAttachment(info);
	}

	@Override
	public final void onFinish() {
		// 首次失败时重试一次
		if (info.retryCount == 0) {
			info.retryCount = info.retryCount + 1;
			activity.resendMessage(message);
		} else {
			info.retryCount = 0;
			postFailure(MessageStatus.fail);
			activity.messageDao.updateStatus(message.sessionKey, MessageStatus.fail);
			activity.messageDao.updateAttachmentState(info.id,
					3);
		}
	}

	@Override
	public final void onError(final ApiException exception) {
		// 首次失败时重试一次
		if (info.retryCount == 0) {
			info.retryCount = info.retryCount + 1;
			activity.resendMessage(message);
		} else {
			info.retryCount = 0;
			postFailure(MessageStatus.fail);
			activity.messageDao.updateStatus(message.sessionKey, MessageStatus.fail);
			activity.messageDao.updateAttachmentState(info.id,
					3);
		}
		
		final String errmsg = "upload onFail:" + exception.toString();
	}
}
