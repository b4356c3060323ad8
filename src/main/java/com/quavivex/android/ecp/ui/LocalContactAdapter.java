/*
 * Shows the local contacts held in the static ContactListView.contacts list, where header rows
 * (TextHolder) are mixed with Contact rows. In normal mode a tap opens a chat or the contact's
 * detail page. In check mode each contact's phones are bound with checkboxes whose state lives in
 * checkedSet. Selected contacts with a number get their user info, presence and avatar refreshed
 * through RosterProcessor each time their row is drawn.
 */
package com.quavivex.android.ecp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivex.android.base.contact.model.Contact;
import com.quavivex.android.base.contact.model.PhoneEntry;
import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import unnamed.StringUtils;
import com.quavivex.android.ecp.model.ContactSource;
import com.quavivex.android.ecp.ui.message.MessageIntentHelper;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import junit.framework.Assert;

/**
 * 
 * 显示本地联系人数据的Adapter
 * 
 */
public final class LocalContactAdapter extends BaseAdapter implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	
	/**
	 * 填充器
	 */
	private LayoutInflater inflater;
	
	public Context context;

	/**
	 * 本地联系人列表的管理类
	 */
	private ContactListView contactManager;
	
	/**
	 * Holds the keys passed to updateChecked; setCheckedSet replaces the whole set, and that same
	 * set is handed to ContactPhoneBinder in check mode.
	 */
	private Set checkedSet;
	
	/**
	 * 选择条目事件监听器
	 */
	private CompoundButton.OnCheckedChangeListener checkListener;
	
	/**
	 * Fixed at construction: it picks the row layout and decides whether item clicks are handled.
	 */
	boolean checkMode;
	
	private static String emptyText = "";

	public LocalContactAdapter(Context context, ContactListView contactlistview, ListView listview, boolean flag,
			CompoundButton.OnCheckedChangeListener checkedchangelistener) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		checkListener = checkedchangelistener;
		checkMode = flag;
		// Registered only outside check mode, so in check mode tapping a row does nothing through
		// this adapter.
		if (!checkMode)
			listview.setOnItemClickListener(this);
		contactManager = contactlistview;
		checkedSet = new HashSet();
	}

	public final Set getCheckedSet() {
		return checkedSet;
	}

	public final void setCheckedSet(Set set) {
		checkedSet = set;
	}

	/**
	 * True adds the key and false removes it; adding a key that is already present, or removing
	 * one that is absent, leaves the set unchanged.
	 */
	public final void updateChecked(boolean flag, String s) {
		if (flag)
			checkedSet.add(s);
		else
			checkedSet.remove(s);
	}

	public final int getCount() {
		String s = (new StringBuilder("ContactProcessorForLocal.sContactData.size()=============")).append(ContactListView.contacts.size()).toString();
		return ContactListView.contacts.size();
	}

	/**
	 * An index past the end of the list, for example after the list shrank, returns null and asks
	 * the list to redraw with the new count instead of throwing.
	 */
	public final Object getItem(int index) {
		Object obj;
		try {
			obj = ContactListView.contacts.get(index);
		} catch (Exception e) {
			obj = null;
			String s = (new StringBuilder("exception position==============")).append(index).toString();
			notifyDataSetChanged();
		}
		return obj;
	}

	public final long getItemId(int position) {
		return 0L;
	}

	public final View getView(int position, View convertView, ViewGroup viewgroup) {
		// Child views are looked up only when a row is first inflated and then kept as the tag;
		// the isecp image is hidden here once and never shown again by this adapter.
		if (convertView == null) {
			if (checkMode)
				convertView = inflater.inflate(R.layout.contact_local_check_listnode_item, null);
			else
				convertView = inflater.inflate(R.layout.contact_local_listnode_item, null);
			RosterItemViewHolder rositemlochold = new RosterItemViewHolder(this);
			rositemlochold.phonesLayout = (LinearLayout) convertView
					.findViewById(R.id.nodelayout);
			rositemlochold.moodText = (TextView) convertView
					.findViewById(R.id.list_item_tree_node_text);
			rositemlochold.stateImage = (ImageView) convertView
					.findViewById(R.id.list_item_tree_node_headimage);
			rositemlochold.moreAction = (ImageView) convertView
					.findViewById(R.id.stateimage);
			rositemlochold.nameText = (TextView) convertView
					.findViewById(R.id.sub_header);
			rositemlochold.headImage = (ImageView) convertView
					.findViewById(R.id.dividing_iv);
			rositemlochold.divider = convertView
					.findViewById(R.id.phoneslayout);
			rositemlochold.imageLayout = (ImageView) convertView
					.findViewById(R.id.isecp);
			rositemlochold.imageLayout.setVisibility(View.GONE);
			convertView.setTag(rositemlochold);
		}
		RosterItemViewHolder viewHolder = (RosterItemViewHolder) convertView.getTag();
		Object obj = getItem(position);
		if (obj != null) {
			// Header rows show only the text line and hide the phones layout and the divider
			// image.
			if (obj instanceof TextHolder) {
				TextHolder textHolder = (TextHolder) obj;
				viewHolder.nameText.setText(textHolder.text);
				viewHolder.nameText.setVisibility(View.VISIBLE);
				viewHolder.phonesLayout.setVisibility(View.GONE);
				viewHolder.headImage.setVisibility(View.GONE);
			} else {
				Contact contact = (Contact) obj;
				viewHolder.moodText.setText(contact.getName());
				viewHolder.nameText.setVisibility(View.GONE);
				viewHolder.phonesLayout.setVisibility(View.VISIBLE);
				viewHolder.headImage.setVisibility(View.VISIBLE);
				// Only selected contacts with a number trigger the refreshes and avatar loading;
				// unselected ones get the default head and empty-state icons.
				if (contact.selected) {
					if (!StringUtils.isEmpty(contact.selectedNumber)) {
						RosterProcessor.getContactStatus(contact.selectedNumber);
						RosterProcessor.getClientType(contact.selectedNumber);
						RosterProcessor.setHeadImage(contact.selectedNumber, viewHolder.stateImage);
					}
				} else {
					viewHolder.stateImage.setImageResource(R.drawable.main_contact_head);
					viewHolder.moreAction.setImageResource(R.drawable.ic_buddy_statenull);
				}
				if (checkMode) {
					View view = viewHolder.divider;
					// Fails with a junit AssertionFailedError naming the contact when its id is
					// null, before the phones are bound.
					Assert.assertNotNull((new StringBuilder("local ")).append(contact.getName()).append("'s id is null").toString(), contact.getId());
					ContactPhoneBinder.bindContactWithoutDividers(view, contact,
							checkListener, checkedSet);
				}
			}
			// A new listener carries the current position, so the head image of a recycled view
			// points at the row it now shows.
			viewHolder.stateImage.setOnClickListener(new ContactItemClickListener(this, position));
		}
		return convertView;
	}

	public final void onClick(View view) {
		if ((view instanceof TextView) && view.getTag() != null && (view.getTag() instanceof String))
			Integer.parseInt((String) view.getTag());
	}

	public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		Intent intent = new Intent();
		Object item = ContactListView.contacts.get(i);
		// 分组标题行不是联系人，不响应点击
		Contact contact = item instanceof Contact ? (Contact) item : null;
		// Header rows, contacts with an empty id and names matched by
		// ContactListCache.matchesSubString are ignored.
		if (contact != null && !ContactListCache.matchesSubString(contact.getName())
				&& !TextUtils.isEmpty(contact.getId())) {
			Bundle bundle = new Bundle();
			bundle.putString("local_contact_id", contact.getId());
			bundle.putString("local_contact_account", contact.selectedNumber);
			intent.putExtras(bundle);
			// Without a selected number, the last phone of type 2 wins with its hyphens removed,
			// e.g. 555-0100 becomes 5550100; if pickValidPhone returns nothing, the detail page
			// opens with the bundle built above.
			if (TextUtils.isEmpty(contact.selectedNumber)) {
				String s = "";
				Iterator iterator = contact.getPhones().iterator();
				do {
					if (!iterator.hasNext())
						break;
					PhoneEntry phoneEntry = (PhoneEntry) iterator.next();
					if (phoneEntry.getType() == 2)
						s = phoneEntry.getNumber().replaceAll("-", "");
				} while (true);
				String s1 = CommonUtil.pickValidPhone(s, s);
				if (!TextUtils.isEmpty(s1))
					MessageIntentHelper.openSmsChatWithType(context, contact.getId(), s1, contact.getName(),
							ContactSource.LOCAL.getValue());
				else {
					intent.setClass(context, LocalContactDetailActivity.class);
					context.startActivity(intent);
				}
			} else {
				MessageIntentHelper.openEcpUserChat(context, contact.getId(), contact.selectedNumber,
						contact.getName(), ContactSource.LOCAL.getValue());
			}
		}
	}

}
