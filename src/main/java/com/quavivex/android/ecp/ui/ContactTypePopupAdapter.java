/*
 * Renders the contact-type popup rows from a list of maps, showing each map's "mapkey" value, and
 * passes a row tap to the DropView by row index. getView stores the position as a string tag on
 * the row's container and registers the adapter itself as the click listener. onClick then parses
 * that tag back into the index it passes to selectItem.
 */
package com.quavivex.android.ecp.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.quavivex.android.base.ui.DropView;
import com.quavivex.android.ecp.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * Adapter for the contact-type filter popup menu.
 */
public final class ContactTypePopupAdapter extends SimpleAdapter implements View.OnClickListener {
    private LayoutInflater inflater;
    /**
     * Each element is a Map whose "mapkey" entry holds the row label.
     */
    private ArrayList items;
    private DropView dropView;

    public final ArrayList getItems() {
        return this.items;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ListItemHolder holder;
        if (convertView == null) {
            holder = new ListItemHolder(this);
            convertView = this.inflater.inflate(R.layout.contact_change_popupitem, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.contacttype);
            holder.container = (LinearLayout) convertView.findViewById(R.id.itemlayout);
            convertView.setTag(holder);
        } else {
            holder = (ListItemHolder) convertView.getTag();
        }
        holder.nameView.setText((CharSequence) ((Map) this.items.get(position)).get("mapkey"));
        holder.container.setOnClickListener(this);
        // The tag is set again on every bind because recycled rows move between positions. For
        // example, a row reused at position 3 gets the tag "3", which onClick parses back to 3.
        holder.container.setTag(new StringBuilder().append(position).toString());
        return convertView;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.itemlayout) {
            int index = Integer.parseInt((String) v.getTag());
            this.dropView.selectItem(index);
        }
    }

    protected ContactTypePopupAdapter() {
        super(null, null, 0, null, null);
    }
}
