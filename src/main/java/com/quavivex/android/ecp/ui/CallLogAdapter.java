/*
 * Adapts CallLogView.callLogs into call-log rows, at most 50 of them. getView reuses rows through
 * a ContactViewHolder, then fills a type label, a day-or-time stamp, an ECP or native tag and a
 * title layout chosen from unreadCount, the item count and pinned. Each bind attaches fresh
 * call-button and row listeners that carry the row's ConversationEntry.
 */
package com.quavivex.android.ecp.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.model.ContactNumberType;
import com.quavivex.android.ecp.model.ConversationEntry;
import com.quavivex.android.ecp.model.CallRecord;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 通话记录列表适配器
 */
final class CallLogAdapter extends BaseAdapter {
    /**
     * Shared with the click listeners, which reach sessionManager, context and the invited-people
     * data through it.
     */
    final CallLogView view;

    CallLogAdapter(CallLogView paramCallLogView) {
        this.view=paramCallLogView;
    }

    /**
     * Caps the row count at 50: with 120 logs only the first 50 are shown, with 7 logs all 7.
     */
    public final int getCount() {
        return (this.view.callLogs.size() <= 50 ? this.view.callLogs.size() : 50);
    }

    /**
     * Returns the position itself, not the entry; getItemId does the same.
     */
    public final Object getItem(int paramInt) {
        return paramInt;
    }

    public final long getItemId(int paramInt) {
        return paramInt;
    }

    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        final ConversationEntry localConversationEntry = (ConversationEntry) this.view.callLogs.get(paramInt);
        ContactViewHolder localContactViewHolder = null;

        // Inflate and look up the child views only when no recycled row is offered; the holder
        // goes into the tag so later binds skip findViewById.
        if (paramView == null) {
            localContactViewHolder = new ContactViewHolder(this);
            LayoutInflater localLayoutInflater = LayoutInflater.from(this.view.context);
            paramView = localLayoutInflater.inflate(R.layout.call_log_list_item, null);
            localContactViewHolder.titleView = ((TextView) paramView.findViewById(R.id.call_log_name));
            localContactViewHolder.timeView = ((TextView) paramView.findViewById(R.id.native_or_cc));
            localContactViewHolder.actionView = ((TextView) paramView.findViewById(R.id.call_log_static_mobil));

            localContactViewHolder.subtitleView = ((TextView) paramView.findViewById(R.id.call_log_static_mobil_num));

            localContactViewHolder.countView = ((TextView) paramView.findViewById(R.id.phone_state));

            localContactViewHolder.statusView = ((TextView) paramView.findViewById(R.id.time_zone));

            localContactViewHolder.deleteButton = ((ImageButton) paramView.findViewById(R.id.btn_ringup));
            localContactViewHolder.rootView = paramView.findViewById(R.id.ringup_lay_k);

            paramView.setTag(localContactViewHolder);
        } else {
            localContactViewHolder = (ContactViewHolder) paramView.getTag();
        }

        // messageCount indexes callTypeLabels, so it must be a valid index into that array.
        localContactViewHolder.countView.setText(this.view.tabLabelIds[localConversationEntry.messageCount]);

        Date localDate1 = localConversationEntry.time;
        SimpleDateFormat localSimpleDateFormat1 = new SimpleDateFormat("yyyyMMdd");
        String today = localSimpleDateFormat1.format(new Date());
        // Year, month and day are compared as yyyyMMdd numbers. For today 20240315 and an entry on
        // 20240314 the difference is -1, so the date form such as 03月14日 is used; a difference of
        // 0 shows hour and minute.
        int i = Integer.valueOf(localSimpleDateFormat1.format(localDate1)).intValue() - Integer.valueOf(today).intValue();
        SimpleDateFormat localSimpleDateFormat2;
        if (i != 0) {
            localSimpleDateFormat2 = new SimpleDateFormat("MM月dd日");
        } else {
            localSimpleDateFormat2 = new SimpleDateFormat("HH  :  mm");
        }
        String timeText = localSimpleDateFormat2.format(localConversationEntry.time);
        localContactViewHolder.statusView.setText(timeText);

        // Any non-zero unreadCount tags the row ECP; zero uses the native string resource.
        if (localConversationEntry.unreadCount != 0) {
            localContactViewHolder.timeView.setText("ECP");
        } else {
            localContactViewHolder.timeView.setText(this.view.context.getResources().getString(R.string.call_log_static_text_native));
        }

        // Every branch below sets both visibilities and new layout params because a recycled row
        // keeps whatever the previous entry set.
        if (localConversationEntry.unreadCount == 1) {
            if (localConversationEntry.items.size() == 1) {
                // A single item whose body is all digits has only a number to show, so it is
                // centred vertically with the action and subtitle hidden.
                if (CommonUtil.isAllDigits(((CallRecord) localConversationEntry.items.get(0)).receiverName)) {
                    localContactViewHolder.titleView.setText(((CallRecord) localConversationEntry.items.get(0)).receiverName);
                    localContactViewHolder.actionView.setVisibility(View.INVISIBLE);
                    localContactViewHolder.subtitleView.setVisibility(View.INVISIBLE);
                    RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    relativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    relativeLayoutParams.leftMargin = 8;
                    relativeLayoutParams.topMargin = 5;

                    localContactViewHolder.titleView.setLayoutParams(relativeLayoutParams);
                } else {
                    // Otherwise the body is the title, and the subject gives both the subtitle
                    // and, through CallLogView.getNumberType, the number type label.
                    String receiverId = ((CallRecord) localConversationEntry.items.get(0)).receiverId;
                    localContactViewHolder.titleView.setText(((CallRecord) localConversationEntry.items.get(0)).receiverName);
                    localContactViewHolder.actionView.setVisibility(View.VISIBLE);
                    localContactViewHolder.subtitleView.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    relativeLayoutParams.addRule(RelativeLayout.ALIGN_TOP);
                    relativeLayoutParams.leftMargin = 8;
                    relativeLayoutParams.topMargin = 2;

                    localContactViewHolder.titleView.setLayoutParams(relativeLayoutParams);
                    ContactNumberType numberType = CallLogView.getNumberType(receiverId);
                    localContactViewHolder.actionView.setText(numberType.getLabel());
                    localContactViewHolder.subtitleView.setText(receiverId);
                }
            } else {
                // With zero or several items the entry's title is shown alone, aligned to the top.
                localContactViewHolder.titleView.setText(localConversationEntry.title);
                localContactViewHolder.actionView.setVisibility(View.INVISIBLE);
                localContactViewHolder.subtitleView.setVisibility(View.INVISIBLE);
                RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                relativeLayoutParams.addRule(RelativeLayout.ALIGN_TOP);
                relativeLayoutParams.leftMargin = 8;
                relativeLayoutParams.topMargin = 2;

                localContactViewHolder.titleView.setLayoutParams(relativeLayoutParams);
            }
        } else if (!localConversationEntry.pinned) {
            // An unreadCount other than 1 on an unpinned entry shows only the summary, centred.
            localContactViewHolder.titleView.setText(localConversationEntry.summary);

            localContactViewHolder.actionView.setVisibility(View.INVISIBLE);
            localContactViewHolder.subtitleView.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            relativeLayoutParams.leftMargin = 8;
            relativeLayoutParams.topMargin = 5;
            localContactViewHolder.titleView.setLayoutParams(relativeLayoutParams);
        } else {
            // Pinned entries show the title with the summary as subtitle and its number type
            // label, like the single named item above but with a top margin of 5.
            localContactViewHolder.titleView.setText(localConversationEntry.title);
            localContactViewHolder.actionView.setVisibility(View.VISIBLE);
            localContactViewHolder.subtitleView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams.addRule(RelativeLayout.ALIGN_TOP);
            relativeLayoutParams.leftMargin = 8;
            relativeLayoutParams.topMargin = 5;
            localContactViewHolder.titleView.setLayoutParams(relativeLayoutParams);
            ContactNumberType numberType = CallLogView.getNumberType(localConversationEntry.summary);
            localContactViewHolder.actionView.setText(numberType.getLabel());
            localContactViewHolder.subtitleView.setText(localConversationEntry.summary);
        }

        // Keeps the button from taking focus, so the row can still be focused and clicked as a
        // whole.
        localContactViewHolder.deleteButton.setFocusable(false);
        // New listeners are made on each bind so a recycled row always acts on the entry it now
        // shows.
        localContactViewHolder.deleteButton.setOnClickListener(new CallLogCallClickListener(this, localConversationEntry));
        localContactViewHolder.rootView.setOnClickListener(new SmsButtonClickListener(this, localConversationEntry));
        return paramView;
    }
}
