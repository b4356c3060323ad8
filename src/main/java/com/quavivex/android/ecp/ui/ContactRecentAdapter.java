package com.quavivex.android.ecp.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.model.SessionMessage;

import java.util.HashSet;
import java.util.Set;

/**
 * The recent contacts of a RecentView (SessionMessage: the name in body, the number in subject),
 * one row each with a check box to pick the number. checkedKeys holds the keys ("recent" + body +
 * subject) of the picked rows.
 */
public final class ContactRecentAdapter extends BaseAdapter {
	private final RecentView owner;
	private final CompoundButton.OnCheckedChangeListener checkListener;
	Set checkedKeys = new HashSet();

	public ContactRecentAdapter(RecentView owner, CompoundButton.OnCheckedChangeListener checkListener) {
		this.owner = owner;
		this.checkListener = checkListener;
	}

	@Override
	public final int getCount() {
		return owner.recentContacts.size();
	}

	@Override
	public final Object getItem(int position) {
		return owner.recentContacts.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			row = new LinearLayout(owner.context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			TextView name = new TextView(owner.context);
			row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
			CheckBox check = new CheckBox(owner.context);
			check.setId(R.id.ecpnum_checkbox);
			row.addView(check);
		}
		SessionMessage item = (SessionMessage) getItem(position);
		((TextView) row.getChildAt(0)).setText(item.body + " " + item.subject);
		CheckBox check = (CheckBox) row.getChildAt(1);
		check.setOnCheckedChangeListener(null);
		check.setTag(item);
		check.setChecked(checkedKeys.contains("recent" + item.body + item.subject));
		check.setOnCheckedChangeListener(checkListener);
		return row;
	}

	public final void updateChecked(boolean checked, String key) {
		if (checked)
			checkedKeys.add(key);
		else
			checkedKeys.remove(key);
	}
}
