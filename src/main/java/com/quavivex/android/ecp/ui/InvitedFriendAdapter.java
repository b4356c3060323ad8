/*
 * List adapter that shows ContactHolder entries as name-and-number rows from
 * invited_friend_list_item. The constructor fills the list it is given with ten fixed entries
 * before any row is drawn, and getView binds each holder's label and value to the two text views,
 * inflating a row only when no recycled view is passed.
 */
package com.quavivex.android.ecp.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavivex.android.ecp.R;

import java.util.List;

public final class InvitedFriendAdapter extends BaseAdapter {
    private Context context;
    private List items;

    public InvitedFriendAdapter(Context context2, List list) {
        this.context = context2;
        this.items = list;
        addSampleContacts();
    }

    /**
     * Appends to the caller's own list, with the same label on every entry and values "0" through
     * "9"; each call adds ten more.
     */
    private void addSampleContacts() {
        for (int i = 0; i < 10; i++) {
            ContactHolder contactHolder = new ContactHolder(this);
            contactHolder.label = "张三";
            contactHolder.value = String.valueOf(i);
            this.items.add(contactHolder);
        }
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int i) {
        return this.items.get(i);
    }

    public final long getItemId(int i) {
        return 0;
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        ContactHolder contactHolder = (ContactHolder) this.items.get(i);
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.invited_friend_list_item, (ViewGroup) null);
        }
        TextView textView = (TextView) view.findViewById(R.id.invited_contact_name);
        TextView textView2 = (TextView) view.findViewById(R.id.invited_contact_number);
        textView.setText(contactHolder.label);
        textView2.setText(contactHolder.value);
        return view;
    }
}
