package com.obdenix.android.framework.page.conversation.message;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view of a message bubble. The layouts of the chat items and of the message pop-up name it;
 * its users only set text, tags and listeners on it.
 */
public class MessageTextView extends TextView {
	public MessageTextView(Context context) {
		super(context);
	}

	public MessageTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
