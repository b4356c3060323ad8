/*
 * Renders one group chat row. onFinishInflate inflates the text bubble layout into bubbleAreaStub
 * and finds its name, time and text views; bindMessage then fills them from a CallRecord and picks
 * the incoming or outgoing look. For outgoing rows, the record's status decides which of five
 * status views is shown.
 */
package com.quavivex.android.ecp.ui.message;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.model.CallRecord;
import com.quavivex.android.ecp.model.MessageStatus;
import com.quavivex.android.ecp.model.Direction;

/**
 * Bubble for a group message showing sender name with sender id, time and text. Status icons
 * appear only on outgoing rows.
 */
public class GPIMListItem extends MessageListItem{
    
    /**
     * Kept for the locale-aware time format used for messages from today.
     */
    private Context context;
    private MessageTextView textView;
    private TextView nameView;
    private TextView timeView;
    
    public GPIMListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected final void bindMessage(CallRecord record) {
        textView.setText(record.content);
        // The name reads as sender name then the sender id in parentheses; id 1001 gives
        // "name(1001)".
        StringBuilder sb = new StringBuilder(record.senderName);
        // senderName must be non-null, because the StringBuilder constructor above throws
        // NullPointerException on null.
        sb.append("(").append(record.senderId).append(")");
        nameView.setText(sb.toString());
        CharSequence dateFormat;
        // Messages from today show only the time, in the device's 12- or 24-hour format; older
        // ones show month and day plus hour and minute, so an earlier-day message sent at 14:07
        // reads as its MM-dd followed by 14:07.
        if (DateUtils.isToday(record.time.getTime())) {
            dateFormat = DateFormat.getTimeFormat(context).format(record.time);
        } else {
            dateFormat = DateFormat.format("MM-dd k:mm", record.time);
        }
        timeView.setText(dateFormat);
        // type and status must be non-null, since equals is called on them; a type equal to the
        // Direction.I code counts as incoming and gets no status icon.
        if(record.type.equals(Direction.I.getCode())){
            showAsIncoming();
        }else{
            showAsOutgoing();
            // Each branch makes exactly one of the five status views visible; a status that
            // matches no branch leaves the views as they were.
            if(record.status.equals(MessageStatus.unsent.getValue())){
                messageContent.setBackgroundResource(R.drawable.sms_message_out_unsent_bg);
                unsentStatusView.setVisibility(View.VISIBLE);
                sentStatusView.setVisibility(View.GONE);
                simFailStatusView.setVisibility(View.GONE);
                deliveredStatusView.setVisibility(View.GONE);
                readStatusView.setVisibility(View.GONE);
            }else if(record.status.equals(MessageStatus.sent.getValue())){
                messageContent.setBackgroundResource(R.drawable.sms_message_out_bg);
                unsentStatusView.setVisibility(View.GONE);
                sentStatusView.setVisibility(View.VISIBLE);
                simFailStatusView.setVisibility(View.GONE);
                deliveredStatusView.setVisibility(View.GONE);
                readStatusView.setVisibility(View.GONE);
            }else if(record.status.equals(MessageStatus.fail.getValue())){
                // The fail, received and read branches set no background, so the bubble keeps
                // whatever background it already had.
                unsentStatusView.setVisibility(View.GONE);
                sentStatusView.setVisibility(View.GONE);
                simFailStatusView.setVisibility(View.VISIBLE);
                deliveredStatusView.setVisibility(View.GONE);
                readStatusView.setVisibility(View.GONE);
            }else if(record.status.equals(MessageStatus.received.getValue())){
                unsentStatusView.setVisibility(View.GONE);
                sentStatusView.setVisibility(View.GONE);
                simFailStatusView.setVisibility(View.GONE);
                deliveredStatusView.setVisibility(View.VISIBLE);
                readStatusView.setVisibility(View.GONE);
            }else if(record.status.equals(MessageStatus.readed.getValue())){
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
        // The layout must be set before inflate; the three views found here stay null until this
        // runs, so bindMessage depends on inflation having finished.
        bubbleAreaStub.setLayoutResource(R.layout.bubble_area_text_gpim);
        View bubbleArea = bubbleAreaStub.inflate();
        nameView = (TextView)bubbleArea.findViewById(R.id.name);
        timeView = (TextView)bubbleArea.findViewById(R.id.time);
        textView = (MessageTextView)bubbleArea.findViewById(R.id.text_view);
    }
}
