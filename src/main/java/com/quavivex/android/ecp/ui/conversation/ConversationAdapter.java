package com.quavivex.android.ecp.ui.conversation;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.data.DataManager;
import com.quavivex.android.ecp.model.ConversationItem;

import java.util.ArrayList;

/**
 * Rows of the conversation list (session_item): the name of the other side, the last message, its
 * time and the unread hint. A group without a name shows the name the store holds
 * for it.
 */
final class ConversationAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final ArrayList items;
	private final DataManager contactDao;
	private final ECPUser user;

	ConversationAdapter(Context context, ArrayList items, DataManager contactDao, ECPUser user) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.contactDao = contactDao;
		this.user = user;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView : inflater.inflate(R.layout.session_item, null);
		ConversationItem item = (ConversationItem) items.get(position);
		String name = item.sessionName;
		if (TextUtils.isEmpty(name) && user != null && contactDao != null
				&& CommonUtil.isGroupOrTempType(item.subject)) {
			name = CommonUtil.getGroupName(contactDao, user.userId, item.sessionKey);
		}
		TextView title = (TextView) row.findViewById(R.id.title_text);
		title.setText(TextUtils.isEmpty(name) ? item.sessionKey : name);
		((TextView) row.findViewById(R.id.message_text)).setText(item.body);
		long time = 0L;
		try {
			time = Long.parseLong(item.sentTime);
		} catch (NumberFormatException e) {
		}
		TextView timeText = (TextView) row.findViewById(R.id.time_text);
		timeText.setText(time == 0L ? "" : DateFormat.format("MM-dd kk:mm", time));
		TextView unread = (TextView) row.findViewById(R.id.unread_badge);
		unread.setText(item.unreadCount);
		unread.setVisibility(TextUtils.isEmpty(item.unreadCount) ? View.GONE : View.VISIBLE);
		return row;
	}
}
