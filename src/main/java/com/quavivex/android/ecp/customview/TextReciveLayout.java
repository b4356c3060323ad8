/*
 * A row for a received text message that finds its message view and progress bar once inflation
 * finishes, and shows a message's location field as its text.
 */
package com.quavivex.android.ecp.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.obdenix.android.framework.page.conversation.message.MessageTextView;

import logic.extenal.android.bean.Message_History;

public class TextReciveLayout extends LinearLayout {

	private Context context;

	public TextReciveLayout(Context context) {
		this(context, null);
	}

	public TextReciveLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public MessageTextView messageView;

	private ProgressBar progressBar;

	/**
	 * Needs onFinishInflate to have run first, because messageView is null until then.
	 */
	public final void bindMessage(Message_History message) {
		messageView.setText(message.location);
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
		// If the layout has no view with this id, the field stays null and bindMessage throws
		// NullPointerException.
		messageView = (MessageTextView) findViewById(R.id.text_item_msg);
		progressBar = (ProgressBar) findViewById(R.id.text_item_msg_progress);
	}
}
