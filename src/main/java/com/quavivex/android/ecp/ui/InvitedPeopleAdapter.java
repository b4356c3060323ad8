/*
 * Adapter that draws each SessionMessage in CtcActivityView.invitedContacts as an invitee row,
 * recycling rows through a GroupRowHolder kept as the view tag. The name comes from the message
 * body or, when body is empty, from findContactName on the subject. Subject and address fill the
 * second line unless the name is empty and the subject does not start with "0571"; in that case
 * the name stands alone, centred vertically. Every bind gives the delete button a new
 * InviteeRemoveClickListener for that position.
 */
package com.quavivex.android.ecp.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivex.android.ecp.R;
import unnamed.StringUtils;
import com.quavivex.android.ecp.model.SessionMessage;

final class InvitedPeopleAdapter extends BaseAdapter
{
    
    private int itemLayoutId;
    final CtcActivityView view;
    
    public InvitedPeopleAdapter(CtcActivityView host)
    {
        this.itemLayoutId = R.layout.invited_people_mobil_list_item;
        this.view = host;
    }
    
    @Override
    public final int getCount()
    {
        // The count follows invitedContacts directly, so the list needs a data-change notification
        // whenever that list changes.
        return this.view.invitedContacts.size();
    }
    
    @Override
    public final Object getItem(int index)
    {
        // Rows are identified only by position; getItem and getItemId carry no data.
        return null;
    }
    
    @Override
    public final long getItemId(int index)
    {
        return 0L;
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        GroupRowHolder holder;
        if (convertView == null)
        {
            // Inflated without a parent, so the layout's root parameters from XML are not applied.
            // The name view's parameters are set explicitly below on every bind.
            convertView = LayoutInflater.from(view.context)
                                        .inflate(this.itemLayoutId, null);
            
            holder = new GroupRowHolder(this);
            holder.nameView = (TextView)convertView.findViewById(R.id.invited_people_name);
            holder.timeView = (TextView)convertView.findViewById(R.id.phone_num);
            holder.subView = (TextView)convertView.findViewById(R.id.phonetype);
            holder.actionButton = (ImageButton)convertView.findViewById(R.id.btn_invited_delete);
            convertView.setTag(holder);
        }
        else
        {
            // A recycled row reuses the holder stored at inflation. Every widget is re-set below,
            // so no text from the previous position remains.
            holder = (GroupRowHolder)convertView.getTag();
        }
        
        String name = "";
        if (StringUtils.isEmpty(((SessionMessage)this.view.invitedContacts.get(position)).body))
        {
            name = CtcActivityView.findContactName(this.view, ((SessionMessage)this.view.invitedContacts.get(position)).subject);
        }
        else
        {
            name = ((SessionMessage)this.view.invitedContacts.get(position)).body;
        }
        // Left margin in pixels for the name view, shared by both layouts below.
        int contact = 8;
        // Both conditions must hold for the single-line layout. An empty name with a subject
        // starting "0571" still gets the two-line layout, showing an empty name above the subject.
        if ((TextUtils.isEmpty(name)) && (!((SessionMessage)this.view.invitedContacts.get(position)).subject.startsWith("0571")))
        {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                                                                             RelativeLayout.LayoutParams.WRAP_CONTENT,
                                                                             RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Rule 15 is RelativeLayout.CENTER_VERTICAL, which centres the lone name in the row.
            lp.addRule(15);
            lp.leftMargin = contact;
            holder.timeView.setText("");
            holder.nameView.setLayoutParams(lp);
            holder.subView.setText("");
        }
        else
        {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                                                                             RelativeLayout.LayoutParams.WRAP_CONTENT,
                                                                             RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Rule 6 is RelativeLayout.ALIGN_TOP. Together with the 7-pixel top margin it places
            // the name on the first line, above the subject and address.
            lp.addRule(6);
            lp.leftMargin = contact;
            lp.topMargin = 7;
            holder.timeView.setText(((SessionMessage)this.view.invitedContacts.get(position)).subject);
            
            holder.nameView.setLayoutParams(lp);
            holder.subView.setText(((SessionMessage)this.view.invitedContacts.get(position)).address);
        }
        holder.nameView.setText(name);
        // A new listener is created on each bind, so a recycled button acts on the position it
        // currently shows rather than an earlier one.
        holder.actionButton.setOnClickListener(new InviteeRemoveClickListener(this, position));
        return convertView;
    }
    
}
