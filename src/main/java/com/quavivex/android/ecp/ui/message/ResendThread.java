/*
 * Sweeps messageMap and retries unsent or failed items, at most once per MAX_RECORD_MILLIS
 * window measured from recordStartTime, which is reset after each sweep. An item's readTime serves
 * as its last-attempt time: it is retried only once that is at least a window old and its
 * attachment status is not 1. Status 2 resends with the attachment, status 3 downloads, and
 * anything else resends plain.
 */
package com.quavivex.android.ecp.ui.message;

import com.quavivex.android.ecp.model.CallRecord;
import com.quavivex.android.ecp.model.MessageStatus;

import java.util.Date;
import java.util.Iterator;

/**
 * 重发消息回调函数
 */
final class ResendThread extends Thread {

	private MultiMediaActivity activity;

	ResendThread(MultiMediaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		int preSize = activity.messageMap.size();
		Iterator<CallRecord> iterator = activity.messageMap.values()
				.iterator();
		if (System.currentTimeMillis() - activity.recordStartTime >= MultiMediaActivity.MAX_RECORD_MILLIS) {
			// stop once the map changes underneath the iterator
			while (iterator.hasNext()
					&& preSize == activity.messageMap.size()) {
				CallRecord message = iterator.next();
				Date now = new Date();
				// An item that was never retried measures its wait from its sent time.
				if (message.readTime == null) {
					message.readTime = message.time;
				}
				if (message.status.equals(MessageStatus.unsent.getValue())
						|| message.status.equals(MessageStatus.fail.getValue())) {
					long timeDist = now.getTime() - message.readTime.getTime();
					if ((timeDist >= MultiMediaActivity.MAX_RECORD_MILLIS)
							&& (message.attachment == null || message.attachment.status != 1)) {
						if ((message.attachment != null)
								&& (message.attachment.status == 2)) {
							activity.onPreparedAttachment(message,
									message.attachment);
							// Stamping now makes the item wait a full window before its next
							// retry.
							message.readTime = now;
						} else if ((message.attachment != null)
								&& (message.attachment.status == 3)) {
							activity.uploadAttachment(message);
							message.readTime = now;
						} else {
							activity.saveMessage(message);
							message.readTime = now;
						}
					}
				}
			}
			activity.recordStartTime = System.currentTimeMillis();
		}
	}
}
