/*
 * Supplies the conversation tab's view, creating one ConversationView on first use and reusing it
 * afterwards. The view is refreshed on every request.
 */
package com.quavivex.android.ecp.ui;

import android.view.View;
import android.widget.TabHost.TabContentFactory;

import com.quavivex.android.ecp.ui.conversation.ConversationView;

/**
 * 创建tab的工厂，聊天tab
 *
 */
final class ConversationTabFactory implements TabContentFactory {

	/** Reference to the hosting activity. */
	private MainActivity activity;

	/**
	 * Creates the factory for the given activity.
	 * @param activity the host activity
	 */
	ConversationTabFactory(final MainActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 *
	 * @param tag tag
	 * @return the view
	 * @see TabContentFactory#createTabContent(String)
	 */
	@Override
	public final View createTabContent(final String tag) {
		if (this.activity.conversationView == null) {
			this.activity.conversationView = new ConversationView(this.activity, null);
			// Tag 0 marks the conversation tab, and MainTabChangeListener shows the contact
			// toolbar only for tag 1.
			this.activity.conversationView.setTag(0);
		}
		this.activity.refreshConversationView();
		return this.activity.conversationView;
	}
}
