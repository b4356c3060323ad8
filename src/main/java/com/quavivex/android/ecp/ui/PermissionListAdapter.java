/*
 * List adapter with one row per entry of the static ECPUser.permissionList. Each row pairs a
 * display name, taken by position from the activity's names list, with the entry's two parts
 * joined as its value.
 */
package com.quavivex.android.ecp.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavivex.android.base.util.Pair;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.beans.ECPUser;

final class PermissionListAdapter extends BaseAdapter {
	private PermisstionActivity activity;

	public PermissionListAdapter(PermisstionActivity permisstionActivity) {
		super();
		this.activity = permisstionActivity;
	}

	@Override
	public int getCount() {
		return ECPUser.codePairs.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId carry no data; rows are built from position alone.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Recycled rows are reused; a row is inflated, without a parent, only when none is passed
		// in.
		if(view == null){
			view = LayoutInflater.from(activity).inflate(R.layout.permission_item, null);
		}
		TextView nameTv = (TextView)view.findViewById(R.id.permission_name);
		TextView valueTv  =(TextView)view.findViewById(R.id.permission_value);
		
		// permissionNames must have at least as many entries as codePairs, because getCount counts
		// codePairs.
		nameTv.setText(((String) activity.permissionNames.get(position)).toString());
		Pair v = (Pair) ECPUser.codePairs.get(position);
		// String.valueOf turns a null first into the text null. For example, first A and second B
		// display as AB.
		valueTv.setText(new StringBuilder(String.valueOf(v.first)).append(v.second).toString());

		return view;
	}

}
