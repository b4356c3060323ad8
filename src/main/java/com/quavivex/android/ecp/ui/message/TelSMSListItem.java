/*
 * List row for one device-SMS message. onFinishInflate finds the row's views and inflates a text
 * bubble into the stub once, and bindMessage then fills the time, body, side and status for each
 * record.
 */
package com.quavivex.android.ecp.ui.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.model.CallRecord;
import com.quavivex.android.ecp.model.Direction;
import com.quavivex.android.ecp.model.MessageStatus;

public class TelSMSListItem extends MessageListItem {

	private MessageTextView bodyView;
	private View sentIndicator;
	private View unsentIndicator;

	public TelSMSListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		leftPadding = findViewById(R.id.left_padding);
		rightPadding = findViewById(R.id.right_padding);
		messageContent = findViewById(R.id.message_content);
		timeStampView = (TextView) findViewById(R.id.time_stamp);
		simFailStatusView = findViewById(R.id.msg_status_sim_fail);
		bubbleAreaStub = (ViewStub) messageContent.findViewById(R.id.bubble_area_inflater);
		unsentIndicator = findViewById(R.id.msg_status_sim_unsent);
		sentIndicator = findViewById(R.id.msg_status_sim_sent);
		// A ViewStub inflates only once, so each row view keeps this text bubble for its whole
		// life.
		bubbleAreaStub.setLayoutResource(R.layout.bubble_area_text);
		View bubbleArea = bubbleAreaStub.inflate();
		bodyView = (MessageTextView) bubbleArea.findViewById(R.id.text_view);

	}

	@Override
	protected final void bindMessage(CallRecord msg) {
		timeStampView.setText(timeFormat.format(msg.time));
		timeStampView.setVisibility(View.VISIBLE);
		bodyView.setText(msg.content);
		// Incoming rows leave the status views untouched; outgoing rows need a non-null status.
		if (msg.type.equals(Direction.I.getCode())) {
			showAsIncoming();
		} else {
			showAsOutgoing();
			// Exactly one indicator shows: fail shows the fail view, unsent shows the unsent view,
			// and any other status shows the sent view.
			if (msg.status.equals(MessageStatus.fail.getValue())) {
				unsentIndicator.setVisibility(View.GONE);
				sentIndicator.setVisibility(View.GONE);
				simFailStatusView.setVisibility(View.VISIBLE);

			} else if (msg.status.equals(MessageStatus.unsent.getValue())) {
				unsentIndicator.setVisibility(View.VISIBLE);
				sentIndicator.setVisibility(View.GONE);
				simFailStatusView.setVisibility(View.GONE);
			} else {
				unsentIndicator.setVisibility(View.GONE);
				sentIndicator.setVisibility(View.VISIBLE);
				simFailStatusView.setVisibility(View.GONE);
			}
		}
	}
}
