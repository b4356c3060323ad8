/*
 * A row for a sent text message that shows the message's location as text and one status indicator
 * chosen from its description field. onFinishInflate looks up the indicator views, so binding must
 * come after inflation. bindMessage then hides every indicator for resent, shows the matching view
 * for fail, received or readed, shows either the time or the sending view for sent or unsent, and
 * throws for any other value. updateStatus makes the same choice without setting the text.
 */
package com.quavivex.android.ecp.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenix.android.framework.page.conversation.message.MessageTextView;

import logic.extenal.android.bean.Message_History;

import unnamed.MessageSource;
import unnamed.MessageState;

public class TextSendLayout extends LinearLayout {

	public TextSendLayout(Context context) {
		this(context, null);
	}

	public TextSendLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MessageTextView messageView;

	private ImageView avatarView;

	private View resentView;

	private View sentView;

	private View sendingView;

	private TextView timeView;

	private View failView;

	private View receivedView;

	private ImageView readedView;

	// the sending indicator stays visible for 3 seconds after sending
	private void updateSendingState(long sendTime) {
		// For example, a sendTime 2000 ms ago shows the view and one 3000 ms or more ago hides it.
		// A sendTime in the future gives a negative difference, so the view stays visible.
		if ((System.currentTimeMillis() - sendTime) < 3000L) {
			sendingView.setVisibility(View.VISIBLE);
		} else {
			sendingView.setVisibility(View.GONE);
		}
	}

	/**
	 * Each branch sets every indicator, so no view left visible from an earlier binding stays
	 * visible.
	 */
	private void updateStatus(Message_History message) {
		// A resent message hides every indicator, including resentView itself.
		if (message.description.equals(MessageState.resent.getValue())) {
			sentView.setVisibility(View.GONE);
			sendingView.setVisibility(View.GONE);
			resentView.setVisibility(View.GONE);
			timeView.setVisibility(View.GONE);
			failView.setVisibility(View.GONE);
			receivedView.setVisibility(View.GONE);
			readedView.setVisibility(View.GONE);
			return;
		}
		// A null description throws NullPointerException at the first equals, and any description
		// other than the listed states reaches the IllegalThreadStateException below.
		if ((!message.description.equals(MessageState.sent.getValue()))
				&& (!message.description.equals(MessageState.unsent
						.getValue()))) {
			if (message.description.equals(MessageState.fail.getValue())) {
				sentView.setVisibility(View.GONE);
				sendingView.setVisibility(View.GONE);
				timeView.setVisibility(View.GONE);
				failView.setVisibility(View.VISIBLE);
				receivedView.setVisibility(View.GONE);
				readedView.setVisibility(View.GONE);
				resentView.setVisibility(View.GONE);
				return;
			}
			if (message.description.equals(MessageState.received.getValue())) {
				sentView.setVisibility(View.GONE);
				sendingView.setVisibility(View.GONE);
				timeView.setVisibility(View.GONE);
				failView.setVisibility(View.GONE);
				receivedView.setVisibility(View.VISIBLE);
				readedView.setVisibility(View.GONE);
				resentView.setVisibility(View.GONE);
				return;
			}
			if (message.description.equals(MessageState.readed.getValue())) {
				sentView.setVisibility(View.GONE);
				sendingView.setVisibility(View.GONE);
				timeView.setVisibility(View.GONE);
				failView.setVisibility(View.GONE);
				receivedView.setVisibility(View.GONE);
				readedView.setVisibility(View.VISIBLE);
				resentView.setVisibility(View.GONE);
				return;
			}
			throw new IllegalThreadStateException(
					"Message_History.status is unexperted:"
							+ message.description);
		}
		sentView.setVisibility(View.GONE);
		// An SMS-sourced message with no payload shows its time. Every other message shows the
		// sending view only within 3000 ms of its timestamp, so a timestamp 1000 ms old shows it
		// and one 5000 ms old hides it.
		if ((message.fileName.equals(MessageSource.sms.getValue()))
				&& (message.payload == null)) {
			sendingView.setVisibility(View.GONE);
			timeView.setVisibility(View.VISIBLE);
		} else {
			long timestamp = message.timestamp;
			if ((System.currentTimeMillis() - timestamp) < 3000L) {
				sendingView.setVisibility(View.VISIBLE);
			} else {
				sendingView.setVisibility(View.GONE);
			}
			timeView.setVisibility(View.GONE);
		}
		failView.setVisibility(View.GONE);
		receivedView.setVisibility(View.GONE);
		readedView.setVisibility(View.GONE);
		resentView.setVisibility(View.GONE);
	}

	/**
	 * Makes the same visibility choice as updateStatus and then sets the text.
	 */
	public final void bindMessage(Message_History message) {
		if (message.description.equals(MessageState.resent.getValue())) {
			sentView.setVisibility(View.GONE);
			sendingView.setVisibility(View.GONE);
			resentView.setVisibility(View.GONE);
			timeView.setVisibility(View.GONE);
			failView.setVisibility(View.GONE);
			receivedView.setVisibility(View.GONE);
			readedView.setVisibility(View.GONE);
		} else if ((!message.description.equals(MessageState.sent
				.getValue()))
				&& (!message.description.equals(MessageState.unsent
						.getValue()))) {
			if (message.description.equals(MessageState.fail.getValue())) {
				sentView.setVisibility(View.GONE);
				sendingView.setVisibility(View.GONE);
				timeView.setVisibility(View.GONE);
				failView.setVisibility(View.VISIBLE);
				receivedView.setVisibility(View.GONE);
				readedView.setVisibility(View.GONE);
				resentView.setVisibility(View.GONE);
			} else if (message.description.equals(MessageState.received
					.getValue())) {
				sentView.setVisibility(View.GONE);
				sendingView.setVisibility(View.GONE);
				timeView.setVisibility(View.GONE);
				failView.setVisibility(View.GONE);
				receivedView.setVisibility(View.VISIBLE);
				readedView.setVisibility(View.GONE);
				resentView.setVisibility(View.GONE);
			} else if (message.description.equals(MessageState.readed
					.getValue())) {
				sentView.setVisibility(View.GONE);
				sendingView.setVisibility(View.GONE);
				timeView.setVisibility(View.GONE);
				failView.setVisibility(View.GONE);
				receivedView.setVisibility(View.GONE);
				readedView.setVisibility(View.VISIBLE);
				resentView.setVisibility(View.GONE);
			} else {
				// The exception is thrown before setText, so the row keeps the text from its
				// previous binding.
				throw new IllegalThreadStateException(
						"Message_History.status is unexperted:"
								+ message.description);
			}
		} else {
			sentView.setVisibility(View.GONE);
			if ((message.fileName.equals(MessageSource.sms.getValue()))
					&& (message.payload == null)) {
				sendingView.setVisibility(View.GONE);
				timeView.setVisibility(View.VISIBLE);
			} else {
				long timestamp = message.timestamp;
				if ((System.currentTimeMillis() - timestamp) < 3000L) {
					sendingView.setVisibility(View.VISIBLE);
				} else {
					sendingView.setVisibility(View.GONE);
				}
				timeView.setVisibility(View.GONE);
			}
			failView.setVisibility(View.GONE);
			receivedView.setVisibility(View.GONE);
			readedView.setVisibility(View.GONE);
			resentView.setVisibility(View.GONE);
		}
		// The text is set only after the description matched a known state.
		messageView.setText(message.location);
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
		// All of these ids must exist in the inflated layout; a missing one leaves its field null,
		// and bindMessage then throws NullPointerException. avatarView is looked up here but is
		// not changed by bindMessage.
		messageView = (MessageTextView) findViewById(R.id.text_send_item_msg);
        avatarView = (ImageView)findViewById(R.id.text_send_item_avatar);
        sentView = findViewById(R.id.text_send_item_sent);
        resentView = findViewById(R.id.text_send_item_resent);
        sendingView = findViewById(R.id.text_send_item_sending);
        timeView = (TextView)findViewById(R.id.text_send_item_time);
        failView = findViewById(R.id.text_send_item_fail);
        receivedView = findViewById(R.id.text_send_item_received);
        readedView = (ImageView)findViewById(R.id.text_send_item_read);
	}
}
