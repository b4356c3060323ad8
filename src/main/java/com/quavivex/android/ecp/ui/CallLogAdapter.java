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

    CallLogAdapter(CallLogView callLogView) {
        this.view=callLogView;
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
    public final Object getItem(int position) {
        return position;
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        final ConversationEntry entry = (ConversationEntry) this.view.callLogs.get(position);
        ContactViewHolder holder = null;

        // Inflate and look up the child views only when no recycled row is offered; the holder
        // goes into the tag so later binds skip findViewById.
        if (convertView == null) {
            holder = new ContactViewHolder(this);
            LayoutInflater inflater = LayoutInflater.from(this.view.context);
            convertView = inflater.inflate(R.layout.call_log_list_item, null);
            holder.titleView = ((TextView) convertView.findViewById(R.id.call_log_name));
            holder.timeView = ((TextView) convertView.findViewById(R.id.native_or_cc));
            holder.actionView = ((TextView) convertView.findViewById(R.id.call_log_static_mobil));

            holder.subtitleView = ((TextView) convertView.findViewById(R.id.call_log_static_mobil_num));

            holder.countView = ((TextView) convertView.findViewById(R.id.phone_state));

            holder.statusView = ((TextView) convertView.findViewById(R.id.time_zone));

            holder.deleteButton = ((ImageButton) convertView.findViewById(R.id.btn_ringup));
            holder.rootView = convertView.findViewById(R.id.ringup_lay_k);

            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }

        // messageCount indexes callTypeLabels, so it must be a valid index into that array.
        holder.countView.setText(this.view.tabLabelIds[entry.messageCount]);

        Date entryTime = entry.time;
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
        String today = dayFormat.format(new Date());
        // Year, month and day are compared as yyyyMMdd numbers. For today 20240315 and an entry on
        // 20240314 the difference is -1, so the date form such as 03月14日 is used; a difference of
        // 0 shows hour and minute.
        int i = Integer.valueOf(dayFormat.format(entryTime)).intValue() - Integer.valueOf(today).intValue();
        SimpleDateFormat timeFormat;
        if (i != 0) {
            timeFormat = new SimpleDateFormat("MM月dd日");
        } else {
            timeFormat = new SimpleDateFormat("HH  :  mm");
        }
        String timeText = timeFormat.format(entry.time);
        holder.statusView.setText(timeText);

        // Any non-zero unreadCount tags the row ECP; zero uses the native string resource.
        if (entry.unreadCount != 0) {
            holder.timeView.setText("ECP");
        } else {
            holder.timeView.setText(this.view.context.getResources().getString(R.string.call_log_static_text_native));
        }

        // Every branch below sets both visibilities and new layout params because a recycled row
        // keeps whatever the previous entry set.
        if (entry.unreadCount == 1) {
            if (entry.items.size() == 1) {
                // A single item whose body is all digits has only a number to show, so it is
                // centred vertically with the action and subtitle hidden.
                if (CommonUtil.isAllDigits(((CallRecord) entry.items.get(0)).receiverName)) {
                    holder.titleView.setText(((CallRecord) entry.items.get(0)).receiverName);
                    holder.actionView.setVisibility(View.INVISIBLE);
                    holder.subtitleView.setVisibility(View.INVISIBLE);
                    RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    relativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    relativeLayoutParams.leftMargin = 8;
                    relativeLayoutParams.topMargin = 5;

                    holder.titleView.setLayoutParams(relativeLayoutParams);
                } else {
                    // Otherwise the body is the title, and the subject gives both the subtitle
                    // and, through CallLogView.getNumberType, the number type label.
                    String receiverId = ((CallRecord) entry.items.get(0)).receiverId;
                    holder.titleView.setText(((CallRecord) entry.items.get(0)).receiverName);
                    holder.actionView.setVisibility(View.VISIBLE);
                    holder.subtitleView.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    relativeLayoutParams.addRule(RelativeLayout.ALIGN_TOP);
                    relativeLayoutParams.leftMargin = 8;
                    relativeLayoutParams.topMargin = 2;

                    holder.titleView.setLayoutParams(relativeLayoutParams);
                    ContactNumberType numberType = CallLogView.getNumberType(receiverId);
                    holder.actionView.setText(numberType.getLabel());
                    holder.subtitleView.setText(receiverId);
                }
            } else {
                // With zero or several items the entry's title is shown alone, aligned to the top.
                holder.titleView.setText(entry.title);
                holder.actionView.setVisibility(View.INVISIBLE);
                holder.subtitleView.setVisibility(View.INVISIBLE);
                RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                relativeLayoutParams.addRule(RelativeLayout.ALIGN_TOP);
                relativeLayoutParams.leftMargin = 8;
                relativeLayoutParams.topMargin = 2;

                holder.titleView.setLayoutParams(relativeLayoutParams);
            }
        } else if (!entry.pinned) {
            // An unreadCount other than 1 on an unpinned entry shows only the summary, centred.
            holder.titleView.setText(entry.summary);

            holder.actionView.setVisibility(View.INVISIBLE);
            holder.subtitleView.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            relativeLayoutParams.leftMargin = 8;
            relativeLayoutParams.topMargin = 5;
            holder.titleView.setLayoutParams(relativeLayoutParams);
        } else {
            // Pinned entries show the title with the summary as subtitle and its number type
            // label, like the single named item above but with a top margin of 5.
            holder.titleView.setText(entry.title);
            holder.actionView.setVisibility(View.VISIBLE);
            holder.subtitleView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams.addRule(RelativeLayout.ALIGN_TOP);
            relativeLayoutParams.leftMargin = 8;
            relativeLayoutParams.topMargin = 5;
            holder.titleView.setLayoutParams(relativeLayoutParams);
            ContactNumberType numberType = CallLogView.getNumberType(entry.summary);
            holder.actionView.setText(numberType.getLabel());
            holder.subtitleView.setText(entry.summary);
        }

        // Keeps the button from taking focus, so the row can still be focused and clicked as a
        // whole.
        holder.deleteButton.setFocusable(false);
        // New listeners are made on each bind so a recycled row always acts on the entry it now
        // shows.
        holder.deleteButton.setOnClickListener(new CallLogCallClickListener(this, entry));
        holder.rootView.setOnClickListener(new SmsButtonClickListener(this, entry));
        return convertView;
    }
}
