/*
 * Sweeps sendingItems and retries unsent or failed items, at most once per MAX_RECORD_MILLIS
 * window measured from recordStartTime, which is reset after each sweep. An item's readTime serves
 * as its last-attempt time: it is retried only once that is at least a window old and its
 * attachment status is not 1. Status 2 resends with the attachment, status 3 downloads, and
 * anything else resends plain.
 */
package com.quavivex.android.ecp.ui.message;

import com.quavivex.android.ecp.model.ConversationItem2;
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
		int preSize = activity.sendingItems.size();
		Iterator<ConversationItem2> iterator = activity.sendingItems.values()
				.iterator();
		if (System.currentTimeMillis() - activity.recordStartTime >= MultiMediaActivity.MAX_RECORD_MILLIS) {
			// stop once the map changes underneath the iterator
			while (iterator.hasNext()
					&& preSize == activity.sendingItems.size()) {
				ConversationItem2 message = iterator.next();
				Date now = new Date();
				// An item that was never retried measures its wait from its sent time.
				if (message.readTime == null) {
					message.readTime = message.sentTime;
				}
				if (message.kind.equals(MessageStatus.unsent.getValue())
						|| message.kind.equals(MessageStatus.fail.getValue())) {
					long timeDist = now.getTime() - message.readTime.getTime();
					if ((timeDist >= MultiMediaActivity.MAX_RECORD_MILLIS)
							&& (message.contact == null || message.contact.status != 1)) {
						if ((message.contact != null)
								&& (message.contact.status == 2)) {
							activity.resendWithAttachment(message,
									message.contact);
							// Stamping now makes the item wait a full window before its next
							// retry.
							message.readTime = now;
						} else if ((message.contact != null)
								&& (message.contact.status == 3)) {
							activity.downloadMessage(message);
							message.readTime = now;
						} else {
							activity.resendMessage(message);
							message.readTime = now;
						}
					}
				}
			}
			activity.recordStartTime = System.currentTimeMillis();
		}
	}
}
