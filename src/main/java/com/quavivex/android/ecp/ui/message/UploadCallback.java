/*
 * Tracks one attachment upload and mirrors its progress into the activity's task map, message list
 * and store. onStart registers the message in downloadTasks as uploading. onSuccess records the
 * remote name, sends the message and saves the attachment. onError and onFinish retry once through
 * uploadAttachment, then mark the message failed. Status changes run directly on the thread that
 * built the callback and are otherwise posted with runOnUiThread.
 */
package com.quavivex.android.ecp.ui.message;

import com.quavivex.android.base.http.ApiException;
import com.quavivex.android.base.http.HttpCallback;
import com.quavivex.android.ecp.com.util.IdUtils;
import unnamed.StringUtils;
import com.quavivex.android.ecp.model.CallRecord;
import com.quavivex.android.ecp.model.MessageAttachment;
import com.quavivex.android.ecp.model.MessageStatus;

final class UploadCallback implements HttpCallback {
	private final CallRecord message;
	private final MessageAttachment info;
	private Thread thread;

	UploadCallback(final MultiMediaActivity activity,
			final CallRecord message,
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
	 * Sets and persists the new status on the copy in messageMap, if there is one, then applies
	 * the upload state; postFailure passes 3, so a failure also ends the task.
	 */
	final void updateResult(final MessageStatus pending,
			final int cloudReceived) {
		final CallRecord ms = activity.messageMap
				.get(message.id);
		if (ms != null) {
			ms.status = pending.getValue();
			activity.refreshList();
			activity.contactDao.updateStatusOf(ms.id, pending);
		}
		applyStatus(cloudReceived);
	}

	// 1: 上传中, 2: 上传成功, 3: 上传失败；2、3 时移出任务表
	final void applyStatus(final int cloudReceived) {
		CallRecord preview = null;
		if (cloudReceived == 3
				|| cloudReceived == 2) {
			// Finished uploads leave the map, so it holds only uploads still in progress.
			preview = (CallRecord) activity.downloadTasks.remove(message.id);
		} else {
			preview = (CallRecord) activity.downloadTasks.get(message.id);
		}
		if (preview != null) {
			preview.attachment.status = cloudReceived;
			activity.refreshList();
		}
	}

	@Override
	public final void onStart() {
		activity.downloadTasks.put(message.id, message);
		postStatus(1);
	}

	@Override
	public void onSuccess(Object result) {
		final String fileName = (String) result;
		postStatus(2);
		info.url = fileName;
		info.status = 2;
		
		String itemId = IdUtils.randomUuidNoHyphens();
		// A fresh id is used only when the message has no session key, and it is then written back
		// so messageMap and the store share one key.
		if (!StringUtils.isEmpty(message.id)){
			itemId = message.id;
		} else {
			message.id = itemId;
		}
		activity.onPreparedAttachment(message, info);
		activity.messageMap.put(itemId, message);
		activity.contactDao.updateRecord(info);
	}

	@Override
	public final void onFinish() {
		// 首次失败时重试一次
		if (info.retryCount == 0) {
			info.retryCount = info.retryCount + 1;
			activity.uploadAttachment(message);
		} else {
			info.retryCount = 0;
			postFailure(MessageStatus.fail);
			activity.contactDao.updateStatusOf(message.id, MessageStatus.fail);
			activity.contactDao.updateAttachmentState(info.id,
					3);
		}
	}

	@Override
	public final void onError(final ApiException exception) {
		// 首次失败时重试一次
		if (info.retryCount == 0) {
			info.retryCount = info.retryCount + 1;
			activity.uploadAttachment(message);
		} else {
			info.retryCount = 0;
			postFailure(MessageStatus.fail);
			activity.contactDao.updateStatusOf(message.id, MessageStatus.fail);
			activity.contactDao.updateAttachmentState(info.id,
					3);
		}
		
		final String errmsg = "upload onFail:" + exception.toString();
	}
}
