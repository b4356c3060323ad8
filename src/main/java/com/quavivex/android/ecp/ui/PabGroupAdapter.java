/*
 * Feeds a list of contact groups to a list view, with one row per group showing its name and a
 * button. Rows come from the list passed to the constructor, which is held as given, so changes to
 * that list show only after the adapter is notified.
 */
package com.quavivex.android.ecp.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.beans.PabGroupInfo;

import java.util.ArrayList;

/**
 * 分组的Adapter
 * 
 */
public final class PabGroupAdapter extends BaseAdapter implements View.OnClickListener {
	
	private ArrayList<PabGroupInfo> groups;

	private Context context;
	
	ContactItemHolder holder;

	public PabGroupAdapter(Context context, ArrayList<PabGroupInfo> groups) {
		this.context = context;
		this.groups = groups;
	}

	private PabGroupInfo getGroup(int position) {
		return groups.get(position);
	}
	
	public final int getCount() {
		return groups.size();
	}

	public final Object getItem(int position) {
		return getGroup(position);
	}

	/**
	 * Every row reports id 0, so callers cannot tell rows apart by id.
	 */
	public final long getItemId(int position) {
		return 0L;
	}

	public final View getView(int position, View convertView, ViewGroup viewgroup) {
		// Recycled rows keep their inflated layout, but the child views are looked up again on
		// every call.
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.roster_or_pab_group_info, null);
		holder = new ContactItemHolder(this);
		PabGroupInfo info = getGroup(position);
		holder.nameView = (TextView) convertView.findViewById(R.id.roster_or_pab_group_name);
		holder.avatarButton = (ImageButton) convertView.findViewById(R.id.roster_or_pab_group_btn);
		holder.nameView.setText(info.groupName);
		holder.avatarButton.setOnClickListener(new FocusClickListener(this));
		return convertView;
	}

	@Override
	public void onClick(View v) {
	}

}
