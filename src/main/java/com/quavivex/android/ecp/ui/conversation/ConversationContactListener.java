/*
 * Tracks contact loading for the conversation screen: it raises the shared static
 * ContactListView.loadingData flag when loading starts, clears it when loading ends, then posts
 * message 10 to the view's handler.
 */
package com.quavivex.android.ecp.ui.conversation;

import com.quavivex.android.base.contact.ContactLoadListener;
import com.quavivex.android.ecp.ui.ContactListView;

final class ConversationContactListener implements ContactLoadListener {
	private ConversationView conversationView;

	ConversationContactListener(ConversationView conversationView) {
		this.conversationView = conversationView;
	}

	@Override
	public final void onLoadFinished() {
		ContactListView.loadingData = false;
		this.conversationView.handler.sendEmptyMessage(10);
	}

	@Override
	public final void onLoadStarted() {
		ContactListView.loadingData = true;
	}
}
