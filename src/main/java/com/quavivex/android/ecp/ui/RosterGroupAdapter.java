/*
 * Shows one row per RosterGroupInfo in the supplied list, displaying the group name and giving the
 * row's button a FocusOnClickListener bound to this adapter. Row views are recycled when offered.
 * Each getView still looks up the child views again and stores them in the holder field, which
 * therefore describes only the most recently bound row.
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
import com.quavivex.android.ecp.com.beans.RosterGroupInfo;

import java.util.ArrayList;

/**
 * BaseAdapter for the roster group list.
 */
public final class RosterGroupAdapter extends BaseAdapter implements View.OnClickListener {
    ItemViewHolder holder;
    private Context context;
    /**
     * The list passed to the constructor is kept by reference, so later changes to it appear the
     * next time the list view asks for the count.
     */
    private ArrayList groups;

    public RosterGroupAdapter(Context context, ArrayList groups) {
        this.context = context;
        this.groups = groups;
    }

    private RosterGroupInfo getGroup(int index) {
        return (RosterGroupInfo) this.groups.get(index);
    }

    @Override
    public final int getCount() {
        return this.groups.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.getGroup(position);
    }

    @Override
    public final long getItemId(int position) {
        // All rows report id 0.
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.roster_or_pab_group_info, null);
        }
        this.holder = new ItemViewHolder(this);
        RosterGroupInfo group = this.getGroup(position);
        this.holder.nameView = (TextView) convertView.findViewById(R.id.roster_or_pab_group_name);
        this.holder.logoButton = (ImageButton) convertView.findViewById(R.id.roster_or_pab_group_btn);
        this.holder.nameView.setText((CharSequence) group.groupName);
        // A new listener is created on every bind and replaces any earlier one on a recycled
        // button.
        this.holder.logoButton.setOnClickListener(new FocusOnClickListener(this));
        return convertView;
    }

    @Override
    public final void onClick(View view) {
    }
}
