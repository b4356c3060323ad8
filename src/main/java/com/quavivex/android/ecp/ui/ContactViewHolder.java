/*
 * Caches the root view, the text views and the delete button of one CallLogAdapter row, so they
 * are looked up once, together with the adapter that created the holder.
 */
package com.quavivex.android.ecp.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public final class ContactViewHolder
{
    
    View rootView;
    public TextView titleView;
    public TextView subtitleView;
    public TextView countView;
    public TextView timeView;
    public TextView actionView;
    public ImageButton deleteButton;
    public TextView statusView;
    private CallLogAdapter owner;
    
    public ContactViewHolder(CallLogAdapter host)
    {
        owner = host;
    }
}
