package com.quavivex.android.ecp.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.beans.RosterContactInfo;
import com.quavivex.android.ecp.model.ContactRecord;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The rows of a ContactSearchList: its roster results in mode 1, its search results (ContactRecord)
 * otherwise. Each row shows the name and, for picking, the contact's numbers with a check box each;
 * checkedIds holds the keys of the ticked numbers and chattingIds those of the members already in
 * the chat. The head image and the more-action button open the contact's details.
 */
public final class ContactQueryAdapter extends BaseAdapter {
	final ContactSearchList owner;
	private final CompoundButton.OnCheckedChangeListener checkListener;
	private final LayoutInflater inflater;
	Set checkedIds = new HashSet();
	Set chattingIds = new HashSet();

	public ContactQueryAdapter(ContactSearchList owner, CompoundButton.OnCheckedChangeListener checkListener) {
		this.owner = owner;
		this.checkListener = checkListener;
		this.inflater = LayoutInflater.from(owner.context);
	}

	private List items() {
		return owner.mode == 1 ? owner.rosterResults : owner.searchResults;
	}

	@Override
	public final int getCount() {
		return items().size();
	}

	@Override
	public final Object getItem(int position) {
		return items().get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.roster_contact_item, null);
			holder = new GroupViewHolder(this);
			holder.iconView = (ImageView) convertView.findViewById(R.id.headimage);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.statusIcon = (ImageView) convertView.findViewById(R.id.stateimage);
			holder.arrowIcon = (ImageView) convertView.findViewById(R.id.moreaction);
			holder.rowView = convertView.findViewById(R.id.phoneslayout);
			ContactClickListener clickListener = new ContactClickListener(this);
			holder.iconView.setOnClickListener(clickListener);
			holder.arrowIcon.setOnClickListener(clickListener);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		Object item = getItem(position);
		if (item instanceof RosterContactInfo)
			holder.nameView.setText(RosterProcessor.getDisplayName((RosterContactInfo) item));
		else if (item instanceof ContactRecord)
			holder.nameView.setText(CommonUtil.getContactDisplayName((ContactRecord) item));
		holder.iconView.setTag(item);
		holder.arrowIcon.setTag(item);
		if (owner.readOnly) {
			holder.rowView.setVisibility(View.GONE);
		} else {
			holder.rowView.setVisibility(View.VISIBLE);
			ContactPhoneBinder.bindContactWithDividers(holder.rowView, item, checkListener, checkedIds);
		}
		return convertView;
	}

	/** Members already in the chat: they count toward the chat's limit and can't be picked again. */
	public final void addChattingIds(Set ids) {
		chattingIds.addAll(ids);
		notifyDataSetChanged();
	}

	public final void setSelected(Set keys) {
		checkedIds.clear();
		checkedIds.addAll(keys);
		notifyDataSetChanged();
	}

	public final Set getSelected() {
		return checkedIds;
	}

	public final void updateSelection(boolean selected, String key) {
		if (selected)
			checkedIds.add(key);
		else
			checkedIds.remove(key);
	}
}
