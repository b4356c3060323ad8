package com.quavivex.android.ecp.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.beans.ClusterGroupInfo;

import java.util.ArrayList;

/**
 * The groups (ClusterGroupInfo) of a GroupContactView, read from its shared list: each row shows
 * the group's name, under the name its subscriber list gives it when there is one, and its
 * description; the row's button opens the group's details.
 */
public final class RosterGroupAdapter2 extends BaseAdapter {
	private final GroupContactView owner;
	private final Context context;

	public RosterGroupAdapter2(GroupContactView owner, Context context, ArrayList groups) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public final int getCount() {
		return GroupContactView.groups.size();
	}

	@Override
	public final Object getItem(int position) {
		return GroupContactView.groups.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SearchItemHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.roster_group_list_item, null);
			holder = new SearchItemHolder(this);
			holder.iconView = (ImageView) convertView.findViewById(R.id.roster_group_item_logo);
			holder.titleView = (TextView) convertView.findViewById(R.id.roster_group_item_name);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.roster_group_item_number);
			holder.arrowIcon = (ImageView) convertView.findViewById(R.id.roster_group_item_im_ic);
			holder.rowView = convertView.findViewById(R.id.roster_group_item_name_and_number);
			holder.arrowIcon.setOnClickListener(new ClusterGroupClickListener(this, context));
			convertView.setTag(holder);
		} else {
			holder = (SearchItemHolder) convertView.getTag();
		}
		ClusterGroupInfo group = (ClusterGroupInfo) getItem(position);
		String name = (String) GroupContactView.idToName.get(group.groupId);
		holder.titleView.setText(name != null ? name : group.groupName);
		holder.subtitleView.setText(group.description);
		holder.arrowIcon.setTag(group);
		return convertView;
	}
}
