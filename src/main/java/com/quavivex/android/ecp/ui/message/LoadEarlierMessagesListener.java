/*
 * When the list header is tapped, loads up to 20 older messages, puts them in front of the list
 * and keeps the previous top message in view. Afterwards historyOffset holds the index just before
 * the oldest loaded message.
 */
package com.quavivex.android.ecp.ui.message;

import android.view.View;
import android.widget.ListView;

import java.util.List;

/**
 * 列表header上面的加载历史信息响应事件
 */
final class LoadEarlierMessagesListener implements View.OnClickListener {

	private MessageActivity activity;

	LoadEarlierMessagesListener (MessageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick (View header) {
		// Turns off transcript mode so that the prepended rows do not scroll the list to the
		// bottom.
		activity.messageListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);

		int offset;
		int limit = 20;
		// Example: historyOffset 45 loads 20 messages from offset 26 and leaves historyOffset at
		// 25; historyOffset 5 loads 6 messages from offset 0.
		if (activity.historyOffset - limit + 1 > 0) {
			offset = activity.historyOffset - limit + 1;
			activity.historyOffset = offset - 1;
		} else {
			limit = activity.historyOffset + 1;
			offset = 0;
			activity.historyOffset = offset;
		}

		List freshMessages = activity.loadMessages(activity.contactInfo.number, offset, limit);
		activity.messages.addAll(0, freshMessages);

		// At offset 0 the header is removed, so the old top item sits at position limit; otherwise
		// the header still holds position 0 and the old top item sits at limit + 1.
		if (offset == 0) {
			activity.hasMoreHistory = false;
			activity.messageListView.removeHeaderView(activity.headerView);
			activity.messageListView.setSelection(limit);
		} else {
			activity.messageListView.setSelection(limit + 1);
		}
	}

}
