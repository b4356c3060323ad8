/*
 * Watches the message input. While text is present the send button is enabled with the second
 * drawable of getSendButtonBackground; when the box is empty it is disabled with the first. The
 * watcher also calls onSessionReady when a first character is typed.
 */
package com.quavivex.android.ecp.ui.message;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 输入框文本改变时处理事件
 */
final class MessageInputWatcher implements TextWatcher {

	private MessageActivity activity;

	MessageInputWatcher (MessageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Fires for any change at index 0 that brings in one character; for example, typing "a"
		// into an empty box gives start 0, count 0 and after 1.
		if (start == 0 && after == 1)
			activity.onSessionReady();
	}

	@Override
	public final void afterTextChanged(Editable e) {
		// 如果输入内容，则发送按钮可用，否则不可用
		if (!TextUtils.isEmpty(e.toString())) {
			activity.sendButton.setEnabled(true);
			activity.sendButton.setBackgroundResource((Integer) activity.getSendButtonBackground().second);
		} else {
			activity.sendButton.setEnabled(false);
			activity.sendButton.setBackgroundResource((Integer) activity.getSendButtonBackground().first);
		}
	}

}
