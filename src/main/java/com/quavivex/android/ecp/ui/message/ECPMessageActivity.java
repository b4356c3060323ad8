/*
 * Backs the message screen's storage hooks with contactDao. Most queries are scoped by the current
 * user's account and by the channel type that subclasses supply through getChannelType. Paging,
 * status updates, deletion, saving and draft lookup each forward to a single DAO call.
 */
package com.quavivex.android.ecp.ui.message;

import com.quavivex.android.base.util.Pair;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.model.CallRecord;
import com.quavivex.android.ecp.model.MessageStatus;
import com.quavivex.android.ecp.model.Direction;

import java.util.List;

public abstract class ECPMessageActivity extends MessageActivity {
	@Override
	protected List loadMessages(String protocolAccount, int page, int pageSize) {
		return contactDao.queryPagedContacts(currentUser.account, protocolAccount, getChannelType(), page, pageSize);
	}

	@Override
	protected void markConversationRead(String conversationId, MessageStatus status,
			Direction type) {
		contactDao.updateMessageStatus(currentUser.account, conversationId, getChannelType(),
				status, type);
	}

	@Override
	protected int countMessages(String protocolAccount) {
		return 0;
	}

	@Override
	protected void deleteMessageById(String id) {
		contactDao.deleteMessage(id);
	}

	@Override
	protected String storeMessage(CallRecord message) {
		return contactDao.saveMessage(message);
	}

	@Override
	protected void setSessionTag(String sessionType) {
		// Removes the records stored under this session type for the current user and channel.
		contactDao.deleteByGroup(currentUser.account, sessionType, getChannelType());
	}

	@Override
	protected CallRecord findDraft(String sessionType) {
		return contactDao.findDraft(currentUser.account, sessionType, getChannelType());
	}

	@Override
	protected final Pair getSendButtonBackground() {
		// The first drawable serves the disabled state and the second the enabled state.
		return Pair.of(R.drawable.sms_send_button_bg_disable, R.drawable.sms_send_button_bg);
	}
}
