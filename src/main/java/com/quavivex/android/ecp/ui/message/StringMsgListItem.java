/*
 * Shows a text message as a chat bubble. onFinishInflate inflates the text bubble layout into the
 * stub and keeps its text view, which bindMessage needs. bindMessage then fills in the timestamp
 * and text. For outgoing messages it also shows exactly one of five status indicators, chosen by
 * the status value.
 */
package com.quavivex.android.ecp.ui.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.model.CallRecord;
import com.quavivex.android.ecp.model.Direction;
import com.quavivex.android.ecp.model.MessageStatus;

public class StringMsgListItem extends MessageListItem{
	/**
	 * Null until onFinishInflate runs.
	 */
	private MessageTextView messageText;

	public StringMsgListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final void bindMessage(CallRecord message) {
		// The timestamp is made visible on every bind.
		timeStampView.setText(timeFormat.format(message.time));
        timeStampView.setVisibility(View.VISIBLE);
        
		messageText.setText(message.content);
		// Incoming rows skip the status handling below entirely.
		if (message.type.equals(Direction.I.getCode())) {
			showAsIncoming();
		} else {
			showAsOutgoing();
			// Only the unsent and sent branches change the bubble background; a status matching
			// none of the five branches leaves every indicator as it was.
			if(message.status.equals(MessageStatus.unsent.getValue())){
				messageContent.setBackgroundResource(R.drawable.sms_message_out_unsent_bg);
				unsentStatusView.setVisibility(View.VISIBLE);
				sentStatusView.setVisibility(View.GONE);
				simFailStatusView.setVisibility(View.GONE);
				deliveredStatusView.setVisibility(View.GONE);
				readStatusView.setVisibility(View.GONE);
			}else if(message.status.equals(MessageStatus.sent.getValue())){
				messageContent.setBackgroundResource(R.drawable.sms_message_out_bg);
				unsentStatusView.setVisibility(View.GONE);
				sentStatusView.setVisibility(View.VISIBLE);
				simFailStatusView.setVisibility(View.GONE);
				deliveredStatusView.setVisibility(View.GONE);
				readStatusView.setVisibility(View.GONE);
			}else if(message.status.equals(MessageStatus.fail.getValue())){
				unsentStatusView.setVisibility(View.GONE);
				sentStatusView.setVisibility(View.GONE);
				simFailStatusView.setVisibility(View.VISIBLE);
				deliveredStatusView.setVisibility(View.GONE);
				readStatusView.setVisibility(View.GONE);
			}else if(message.status.equals(MessageStatus.received.getValue())){
				unsentStatusView.setVisibility(View.GONE);
				sentStatusView.setVisibility(View.GONE);
				simFailStatusView.setVisibility(View.GONE);
				deliveredStatusView.setVisibility(View.VISIBLE);
				readStatusView.setVisibility(View.GONE);
			}else if(message.status.equals(MessageStatus.readed.getValue())){
				unsentStatusView.setVisibility(View.GONE);
				sentStatusView.setVisibility(View.GONE);
				simFailStatusView.setVisibility(View.GONE);
				deliveredStatusView.setVisibility(View.GONE);
				readStatusView.setVisibility(View.VISIBLE);
			}
		}
		
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		bubbleAreaStub.setLayoutResource(R.layout.bubble_area_text);
		// The stub's inflate swaps it for the bubble_area_text layout, and the text view is looked
		// up inside that inflated layout.
		messageText = (MessageTextView) bubbleAreaStub.inflate().findViewById(R.id.text_view);
	}
}
