package com.quavivex.android.ecp.ui.message;

import com.quavivex.android.base.util.ButtonDrawables;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.model.CallRecord;
import com.quavivex.android.ecp.model.MessageStatus;
import com.quavivex.android.ecp.model.MessageType;

import java.util.List;

public abstract class ECPMessageActivity extends MessageActivity {
	@Override
	protected List loadMessages(String protocolAccount, int page, int pageSize) {
		return dbHelper.queryMessages(userInfo.account, protocolAccount, getChatType(), page, pageSize);
	}

	@Override
	protected void markConversationRead(String conversationId, MessageStatus status,
			MessageType type) {
		dbHelper.updateMessageStatus(userInfo.account, conversationId, getChatType(),
				status, type);
	}

	@Override
	protected int countMessages(String protocolAccount) {
		return 0;
	}

	@Override
	protected void deleteMessageById(String id) {
		dbHelper.deleteMessage(id);
	}

	@Override
	protected String storeMessage(CallRecord message) {
		return dbHelper.saveMessage(message);
	}

	@Override
	protected void setSessionTag(String sessionType) {
		dbHelper.updateSession(userInfo.account, sessionType, getChatType());
	}

	@Override
	protected CallRecord findDraft(String sessionType) {
		return dbHelper.findDraft(userInfo.account, sessionType, getChatType());
	}

	@Override
	protected final ButtonDrawables getSendButtonBackground() {
		return ButtonDrawables.create(R.drawable.sms_send_button_bg_disable, R.drawable.sms_send_button_bg);
	}
}
