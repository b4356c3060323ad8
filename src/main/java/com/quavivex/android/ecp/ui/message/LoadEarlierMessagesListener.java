/*
 * When the list header is tapped, loads up to 20 older messages, puts them in front of the list
 * and keeps the previous top message in view. Afterwards loadOffset holds the index just before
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
		activity.listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);

		int offset;
		int limit = 20;
		// Example: loadOffset 45 loads 20 messages from offset 26 and leaves loadOffset at 25;
		// loadOffset 5 loads 6 messages from offset 0.
		if (activity.loadOffset - limit + 1 > 0) {
			offset = activity.loadOffset - limit + 1;
			activity.loadOffset = offset - 1;
		} else {
			limit = activity.loadOffset + 1;
			offset = 0;
			activity.loadOffset = offset;
		}

		List freshMessages = activity.loadHistory(activity.conversation.sessionKey, offset, limit);
		activity.messages.addAll(0, freshMessages);

		// At offset 0 the header is removed, so the old top item sits at position limit; otherwise
		// the header still holds position 0 and the old top item sits at limit + 1.
		if (offset == 0) {
			activity.hasEarlierMessages = false;
			activity.listView.removeHeaderView(activity.loadEarlierHeader);
			activity.listView.setSelection(limit);
		} else {
			activity.listView.setSelection(limit + 1);
		}
	}

}
