/*
 * Feeds the group selection list straight from the activity's groups list, keeping no copy of its
 * own. Each row shows a group's avatar, name and a check box. The box's state is read from the
 * activity's selectionMap, and changes go through GroupCheckListener.
 */
package com.quavivex.android.ecp.ui;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivex.android.base.util.FileUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.beans.ClusterGroupInfo;

final class GroupListAdapter extends BaseAdapter {
    final SelectGroupActivity activity;
    
    GroupListAdapter(SelectGroupActivity activity){
    	this.activity = activity;
    }

	public final int getCount() {
		// A null groups list counts as empty rather than as an error.
		return this.activity.clusterGroups == null ? 0 : activity.clusterGroups.size();
	}

	public final Object getItem(int position) {
		return this.activity.clusterGroups == null ? null : activity.clusterGroups.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// A new holder and a newly inflated row are made on every call; the convertView passed in
		// is never reused.
		final ContactViewHolder3 holder = new ContactViewHolder3(this);
		convertView = LinearLayout.inflate(activity, R.layout.select_group_item, null);
		holder.avatar = (ImageView) convertView.findViewById(R.id.headimage);
		holder.name = (TextView) convertView.findViewById(R.id.name);
		holder.checkBox = (CheckBox) convertView.findViewById(R.id.check);
		convertView.setTag(holder);
		ClusterGroupInfo group  =  ((ClusterGroupInfo)getItem(position));
		// new String makes a separate copy of the id, which then serves as both the selectionMap
		// key and the listener's key.
		final String groupId = new String(group.groupId);
		
		// headImagePrefs maps a group id to an image file path; with no entry, the default
		// multi_talk_header drawable is shown.
		String file = this.activity.headerPrefs.getString(group.groupId, null);
		holder.avatar.setImageBitmap(file == null ? 
				BitmapFactory.decodeResource(activity.getResources(), R.drawable.multi_talk_header) :
					FileUtil.decodeBitmapFile(file));
		holder.name.setText(group.groupName);
		// selectionMap must hold a GroupSelectOptions entry for every group id, or this line
		// throws NullPointerException.
		holder.checkBox.setChecked(((GroupSelectOptions) activity.checkStates.get(groupId)).checked);
		// The listener is attached after setChecked, so restoring the saved state does not fire
		// it.
		holder.checkBox
				.setOnCheckedChangeListener(new GroupCheckListener(this, groupId));
		return convertView;
	}
}
