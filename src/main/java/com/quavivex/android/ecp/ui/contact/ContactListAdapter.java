/*
 * Feeds the contact list from the owning presenter's contacts.titles, which mixes IndexTitle
 * header rows with ContactEntry rows. Each ContactEntry row is tied to its backing record through
 * findContact, which searches static PAB group lists or the local phonebook list. The selectedKeys
 * set records which numbers are checked. The presenter updates the set, and it is passed to
 * ContactPhoneBinder so per-number checkboxes show the right state when showPhones is on.
 */
package com.quavivex.android.ecp.ui.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivex.android.base.contact.model.Contact;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.beans.PabContactInfo;
import unnamed.StringUtils;
import com.quavivex.android.ecp.model.ContactSource;
import com.quavivex.android.ecp.ui.ContactListView;
import com.quavivex.android.ecp.ui.ContactPhoneBinder;
import com.quavivex.android.ecp.ui.PersonalContactsView;
import com.quavivex.android.ecp.ui.RosterProcessor;
import com.quavivex.android.ecp.a.SmileyParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class ContactListAdapter extends BaseAdapter {
	Context context;
	private LayoutInflater inflater;
	/**
	 * Shared by every row's avatar and status icon; each icon carries its row's ContactEntry as a
	 * tag.
	 */
	private ContactClickListener clickListener;
	protected boolean showPhones;

	private ContactSelectPresenter owner;
	/**
	 * The same set object that ContactSelectPresenter reads and clears; setSelectedKeys replaces
	 * it by reference, without copying.
	 */
	private Set selectedKeys;// 辅助判断多个号码的选择情况

	public ContactListAdapter(Context context,
			boolean showPhones, ContactSelectPresenter owner) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.clickListener = new ContactClickListener(this);
		this.showPhones = showPhones;
		this.selectedKeys = new HashSet();
		this.owner = owner;
	}

	/**
	 * Returns the PabContactInfo or Contact whose id equals entry.id, searched according to
	 * entry.source. PAB lookups search only the list for entry.groupId, while local lookups scan
	 * ContactListView.contacts linearly. An unknown source, no match or any exception gives null.
	 */
	public static Object findContact(ContactEntry entry) {
		try {
			if (entry.source.equals(ContactSource.PAB.getValue())) {
				if (PersonalContactsView.contactsByGroup.containsKey(entry.groupId)) {
					Iterator iterator2 = ((ArrayList) PersonalContactsView.contactsByGroup
							.get(entry.groupId)).iterator();
					while (iterator2.hasNext()) {
						PabContactInfo pabContactInfo = (PabContactInfo) iterator2
								.next();
						if (pabContactInfo.contactId.equals(entry.id)) {
							return pabContactInfo;
						}
					}
				}
			} else if (entry.source.equals(ContactSource.LOCAL.getValue())) {
				Iterator iterator2 = ContactListView.contacts.iterator();
				while (iterator2.hasNext()) {
					Contact contact = (Contact) iterator2.next();
					if (contact.getId().equals(entry.id)) {
						return contact;
					}
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	public final Set getSelectedKeys() {
		return selectedKeys;
	}

	public final void setSelectedKeys(Set keys) {
		selectedKeys = keys;
	}

	/**
	 * Adding a key that is already there, or removing one that is absent, leaves the set
	 * unchanged.
	 */
	public final void updateSelection(boolean select, String key) {
		if (select) {
			selectedKeys.add(key);
		} else {
			selectedKeys.remove(key);
		}
	}

	@Override
	public final int getCount() {
		// The row count follows the presenter's current titles list, header rows included.
		return owner.contacts.titles.size();
	}

	@Override
	public final Object getItem(int position) {
		Object obj = null;
		// A position outside the list, for example after titles shrank, is caught. It schedules a
		// data-set refresh and returns null, and getView then returns the view without rebinding
		// it.
		try {
			obj = owner.contacts.titles.get(position);
		} catch (Exception e) {
			notifyDataSetChanged();
		}
		return obj;
	}

	@Override
	public final long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public final View getView(int index, View view, ViewGroup parent) {
		ContactViewHolder cacheHolder;
		// Child views are looked up and cached in a ContactViewHolder only for newly inflated
		// views; recycled views reuse the holder stored in their tag.
		if (view == null) {
			view = inflater.inflate(R.layout.contact_list_node, null);
			cacheHolder = new ContactViewHolder(this);

			cacheHolder.nameText = (TextView) view.findViewById(R.id.name);
			cacheHolder.numberText = (TextView) view.findViewById(R.id.mood);
			cacheHolder.avatar = (ImageView) view.findViewById(R.id.headimage);
			cacheHolder.statusIcon = (ImageView) view
					.findViewById(R.id.stateimage);
			cacheHolder.contentView = view
					.findViewById(R.id.imagelayout);
			cacheHolder.actionView = view
					.findViewById(R.id.namelayout);
			cacheHolder.divider = view
					.findViewById(R.id.phoneslayout);
			cacheHolder.arrowIcon = (ImageView) view
					.findViewById(R.id.isecp);
			view.setTag(cacheHolder);
			// Click listeners are attached once per inflated view; the row's entry is set again as
			// the tag on every bind.
			cacheHolder.avatar.setOnClickListener(clickListener);
			cacheHolder.statusIcon.setOnClickListener(clickListener);
		} else {
			cacheHolder = (ContactViewHolder) view
					.getTag();
		}

		Object object = getItem(index);
		if (object != null) {
			try {
				String nameStr;
				String icon;
				if (object instanceof ContactEntry) {
					ContactEntry entry = (ContactEntry) object;
					// Visibility is reset on every bind because a recycled view may last have
					// shown an index title, which hides these areas.
					cacheHolder.contentView.setVisibility(View.VISIBLE);
					cacheHolder.actionView.setVisibility(View.VISIBLE);
					nameStr = entry.name;
					icon = entry.account;
					cacheHolder.nameText.setText(nameStr);
					cacheHolder.avatar.setTag(entry);
					cacheHolder.statusIcon.setTag(entry);
					// Falls back to the default head image when the entry has no URL.
					if (!StringUtils.isEmpty(icon)) {
						RosterProcessor.setHeadImage(icon,
								cacheHolder.avatar);
					} else {
						cacheHolder.avatar
								.setImageResource(R.drawable.main_contact_head);
					}
					String signature = "";
					if (!StringUtils.isEmpty(signature)) {
						cacheHolder.numberText.setText(signature + " ");
						cacheHolder.numberText.setVisibility(View.VISIBLE);
						SmileyParser.applySmileys(context,
								cacheHolder.numberText, signature + " ");

					} else {
						cacheHolder.numberText.setVisibility(View.GONE);
					}

					// Per-number rows are bound only when showPhones is set and the entry resolves
					// to a record; selectedKeys lets the binder mark numbers that are already
					// checked.
					if (showPhones) {
						cacheHolder.divider.setVisibility(View.VISIBLE);
						Object obj = findContact(entry);
						if (obj != null) {// 获取多条目联系人信息
							ContactPhoneBinder.bindContactWithDividers(
									cacheHolder.divider, obj, owner,
									selectedKeys);
						} else {
							cacheHolder.divider.setVisibility(View.GONE);
						}
					}
				} else if (object instanceof IndexTitle) {
					// Header rows show their title in the number text and hide the name, avatar
					// and phone areas.
					cacheHolder.divider.setVisibility(View.GONE);
					cacheHolder.numberText.setText(((IndexTitle) object).title);
					cacheHolder.numberText.setVisibility(View.VISIBLE);
					cacheHolder.contentView.setVisibility(View.GONE);
					cacheHolder.actionView.setVisibility(View.GONE);
				}
			} catch (Exception e) {
			}
		}
		return view;
	}

}
