/*
 * Holds the single text view of one ContactExpandableAdapter row and the adapter that created it.
 */
package com.quavivex.android.ecp.ui;

import android.widget.TextView;

public final class ListViewHolder
{
    
    public TextView textView;
    private ContactExpandableAdapter owner;
    
    public ListViewHolder(ContactExpandableAdapter host)
    {
        this.owner = host;
    }
}
