/*
 * Holds the name text view and the container layout of one ContactTypePopupAdapter row, along with
 * the adapter that created it.
 */
package com.quavivex.android.ecp.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class ListItemHolder
{
    
    TextView nameView;
    LinearLayout container;
    private ContactTypePopupAdapter owner;
    
    public ListItemHolder(ContactTypePopupAdapter host)
    {
        this.owner = host;
    }
}
