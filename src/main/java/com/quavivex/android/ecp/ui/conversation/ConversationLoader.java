package com.quavivex.android.ecp.ui.conversation;

import android.content.Context;
import android.text.TextUtils;

import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.data.DataManager;
import com.quavivex.android.ecp.model.CallRecord;
import com.quavivex.android.ecp.model.ChannelType;
import com.quavivex.android.ecp.model.ConversationItem;
import com.quavivex.android.ecp.model.Direction;
import com.quavivex.android.ecp.model.MessageStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Builds the conversation list from the message store: one item for the latest message of each
 * conversation of the user, with the count of its unread messages ("3" followed by
 * un_read_count_string) as the unread hint. The phone contacts' number-to-name map is filled by
 * ContactLoader; the local SMS items are named from it once it is ready (loadedItems).
 */
public final class ConversationLoader {
	/** Phone number (without +86) to the name of the phone contact that has it. */
	public static Map sessionMap = new HashMap();

	private final Context context;
	private ArrayList conversations = new ArrayList();
	private int unreadCount;
	/** The local SMS items, named from sessionMap when the phone contacts are loaded. */
	ArrayList loadedItems = new ArrayList();

	public ConversationLoader(Context context) {
		this.context = context;
	}

	public final void load(ECPUser user, DataManager contactDao) {
		conversations = new ArrayList();
		loadedItems = new ArrayList();
		unreadCount = 0;
		if (user == null || contactDao == null) {
			return;
		}
		List latest = contactDao.queryByUser(user.userId);
		for (Iterator i = latest.iterator(); i.hasNext();) {
			CallRecord record = (CallRecord) i.next();
			boolean incoming = Direction.I.getCode().equals(record.type);
			String peer = incoming ? record.senderId : record.receiverId;
			String name = incoming ? record.senderName : record.receiverName;
			if (TextUtils.isEmpty(peer)) {
				continue;
			}
			if (TextUtils.isEmpty(name)) {
				name = peer;
			}
			int unread = contactDao.countByUser(peer, user.userId, MessageStatus.unreaded.getValue());
			String hint = "";
			if (unread > 0) {
				hint = unread + context.getString(R.string.un_read_count_string);
				unreadCount++;
			}
			String time = String.valueOf(record.time == null ? 0L : record.time.getTime());
			ConversationItem item = new ConversationItem(record.chatType, name, time, record.content,
					record.status, peer, hint, record.relateType);
			conversations.add(item);
			if (ChannelType.telsms.getCode().equals(record.chatType)) {
				loadedItems.add(item);
			}
		}
		conversations = sort(conversations);
	}

	public final ArrayList getConversations() {
		return conversations;
	}

	/** How many conversations have unread messages. */
	public final int getUnreadCount() {
		return unreadCount;
	}

	/**
	 * Orders the items by the time of their last message, newest first, in place, so that an
	 * adapter built on the list shows the new order; gives the same list back.
	 */
	public final ArrayList sort(ArrayList items) {
		Collections.sort(items, new Comparator() {
			@Override
			public int compare(Object a, Object b) {
				long ta = time((ConversationItem) a);
				long tb = time((ConversationItem) b);
				return ta < tb ? 1 : (ta > tb ? -1 : 0);
			}
		});
		return items;
	}

	private static long time(ConversationItem item) {
		try {
			return Long.parseLong(item.sentTime);
		} catch (NumberFormatException e) {
			return 0L;
		}
	}
}
