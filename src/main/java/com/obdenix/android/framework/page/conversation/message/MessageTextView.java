package com.obdenix.android.framework.page.conversation.message;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.CommonUtils;

/**
 * Text view of a message bubble. The layouts of the chat items and of the message pop-up name it;
 * its users set the message's raw text, whose emoticon codes it shows as their icons.
 */
public class MessageTextView extends TextView {
	public MessageTextView(Context context) {
		super(context);
	}

	public MessageTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(CommonUtils.addEmojiSpans(getContext(), text), type);
	}
}
