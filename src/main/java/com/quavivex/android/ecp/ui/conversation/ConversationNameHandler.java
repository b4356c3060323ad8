/*
 * Replaces each loaded conversation's name with the name found for its number in
 * ConversationLoader's static sessionMap, then refreshes the adapter; the message content is not
 * read.
 */
package com.quavivex.android.ecp.ui.conversation;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.quavivex.android.ecp.model.ConversationItem;

final class ConversationNameHandler extends Handler {
	private ConversationView conversationView;

	ConversationNameHandler(ConversationView conversationView) {
		this.conversationView = conversationView;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// 按号码查到的名字来更新name，查不到则用号码
		if (this.conversationView.loader.loadedItems != null && this.conversationView.loader.loadedItems.size() > 0) {
			for (int i = 0; i < this.conversationView.loader.loadedItems.size(); i++) {
				ConversationItem loadedItem = (ConversationItem) this.conversationView.loader.loadedItems.get(i);
				// Any key containing +86 loses its first three characters before the lookup, so
				// "+86123" is looked up as "123".
				String key = loadedItem.sessionKey.indexOf("+86") >= 0 ? loadedItem.sessionKey.substring(3, loadedItem.sessionKey.length()) : loadedItem.sessionKey;
				loadedItem.sessionName = (String) ConversationLoader.sessionMap.get(key);
				// When no name is found, the raw session key, prefix included, is shown instead.
				if (TextUtils.isEmpty(loadedItem.sessionName)) {
					loadedItem.sessionName = loadedItem.sessionKey;
				}
			}
			this.conversationView.adapter.notifyDataSetChanged();
		}
		super.handleMessage(msg);
	}
}
