/*
 * Handles a long press on a conversation row by recording its position in the view's sessionTotal,
 * which the menu listener later reads, and then showing the session menu.
 */
package com.quavivex.android.ecp.ui.conversation;

import android.view.View;
import android.widget.AdapterView;

final class ConversationItemLongClickListener implements AdapterView.OnItemLongClickListener {
	private ConversationView conversationView;

	ConversationItemLongClickListener(ConversationView conversationView) {
		this.conversationView = conversationView;
	}
	
	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// 记录选中项并弹出菜单
		this.conversationView.sessionTotal = position;
		ConversationView.showSessionMenu(this.conversationView);
		return true;
	}
}
