/*
 * List adapter over ContactGroupListController.groupNames. Each row shows one group name, built
 * from clound_contact_item and reused through a ContactViewHolder4 stored in the row's tag.
 */
package com.quavivex.android.ecp.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivex.android.ecp.R;

final class ContactListAdapter extends BaseAdapter {
    private ContactGroupListController data;
    
    ContactListAdapter(ContactGroupListController controller) {
        this.data=controller;
    }

    public final int getCount() {
        return this.data.groupNames.size();
    }

    public final Object getItem(int position) {
        return this.data.groupNames.get(position);
    }

    /**
     * Every row reports id 0, so callers must use the position or getItem to tell rows apart.
     */
    public final long getItemId(int position) {
        return 0L;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        ContactViewHolder4 holder = null;
        // A new view is inflated and its holder attached only when no recycled view is offered;
        // otherwise the holder is read back from the tag.
        if (convertView == null) {
            convertView = LinearLayout.inflate(this.data.context, R.layout.clound_contact_item, null);
            holder = new ContactViewHolder4(this.data);
            holder.nameView = ((TextView) convertView.findViewById(R.id.contactname));
            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder4) convertView.getTag();
        }
        holder.nameView.setText((CharSequence) this.data.groupNames.get(position));
        holder.nameView.setTag(this.data.groupNames.get(position));
        return convertView;
    }

}
