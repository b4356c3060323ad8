/*
 * List adapter that shows ClusterContactInfo entries as name-and-number rows inflated from
 * roster_group_list_item, reusing row views the list hands back. Each row's logo gets its own
 * ContactDetailClickListener built with this adapter and the row's position.
 */
package com.quavivex.android.ecp.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.beans.ClusterContactInfo;

import java.util.ArrayList;

public final class ClusterContactAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Overwritten by every getView call, so it holds whichever row was bound last rather than a
     * selected contact.
     */
    private ClusterContactInfo currentContact;
    Context context;
    ArrayList items;

    public ClusterContactAdapter(Context context2, ArrayList arrayList) {
        this.context = context2;
        this.items = arrayList;
    }

    /**
     * Replaces the backing list by reference; this method does not call notifyDataSetChanged, so
     * the caller must.
     */
    public final void setItems(ArrayList arrayList) {
        this.items = arrayList;
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int i) {
        return (ClusterContactInfo) this.items.get(i);
    }

    public final long getItemId(int i) {
        return 0;
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        // Only a null convertView is inflated; a recycled row is re-bound below, so every field
        // must be set on each call.
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.roster_group_list_item, (ViewGroup) null);
        }
        TextView textView = (TextView) view.findViewById(R.id.roster_group_item_name);
        TextView textView2 = (TextView) view.findViewById(R.id.roster_group_item_number);
        ImageView imageView = (ImageView) view.findViewById(R.id.roster_group_item_logo);
        view.findViewById(R.id.roster_group_item_im_ic);
        view.findViewById(R.id.roster_group_item_name_and_number);
        this.currentContact = (ClusterContactInfo) this.items.get(i);
        textView.setText(this.currentContact.name);
        textView2.setText(this.currentContact.phone);
        imageView.setOnClickListener(new ContactDetailClickListener(this, i));
        return view;
    }

    public final void onClick(View view) {
        view.getId();
    }
}
