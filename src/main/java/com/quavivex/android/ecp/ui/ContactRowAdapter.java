/*
 * List adapter for checkable contact rows (avatar, name, number and checkbox), whose views
 * ContactRowHolder caches. Written for the older version from that holder: the tree kept the
 * holder but not its adapter.
 */
package com.quavivex.android.ecp.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.beans.SelectedContact;

import java.util.ArrayList;

/**
 * Shows SelectedContact rows; ticking a row's checkbox adds the contact to the checked list.
 */
final class ContactRowAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final ArrayList items;
	final ArrayList checked = new ArrayList();

	ContactRowAdapter(Context context, ArrayList items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ContactRowHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.contact_select_list_item, null);
			holder = new ContactRowHolder(this);
			holder.container = (LinearLayout) convertView;
			holder.avatar = (ImageView) convertView.findViewById(R.id.item_photo);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_people_name);
			holder.numberView = (TextView) convertView.findViewById(R.id.item_phone);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.item_selected_checkbox);
			convertView.setTag(holder);
		} else {
			holder = (ContactRowHolder) convertView.getTag();
		}
		final SelectedContact contact = (SelectedContact) items.get(position);
		holder.nameView.setText(contact.name);
		holder.numberView.setText(contact.mobile);
		holder.checkBox.setOnCheckedChangeListener(null);
		holder.checkBox.setChecked(checked.contains(contact));
		holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				checked.remove(contact);
				if (isChecked) {
					checked.add(contact);
				}
			}
		});
		return convertView;
	}
}
