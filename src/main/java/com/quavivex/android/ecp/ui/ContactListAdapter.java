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
    
    ContactListAdapter(ContactGroupListController v) {
        this.data=v;
    }

    public final int getCount() {
        return this.data.groupNames.size();
    }

    public final Object getItem(int paramInt) {
        return this.data.groupNames.get(paramInt);
    }

    /**
     * Every row reports id 0, so callers must use the position or getItem to tell rows apart.
     */
    public final long getItemId(int paramInt) {
        return 0L;
    }

    public final View getView(int paramInt, View paramView, ViewGroup avg) {
        ContactViewHolder4 holder = null;
        // A new view is inflated and its holder attached only when no recycled view is offered;
        // otherwise the holder is read back from the tag.
        if (paramView == null) {
            paramView = LinearLayout.inflate(this.data.context, R.layout.clound_contact_item, null);
            holder = new ContactViewHolder4(this.data);
            holder.nameView = ((TextView) paramView.findViewById(R.id.contactname));
            paramView.setTag(holder);
        } else {
            holder = (ContactViewHolder4) paramView.getTag();
        }
        holder.nameView.setText((CharSequence) this.data.groupNames.get(paramInt));
        holder.nameView.setTag(this.data.groupNames.get(paramInt));
        return paramView;
    }

}
