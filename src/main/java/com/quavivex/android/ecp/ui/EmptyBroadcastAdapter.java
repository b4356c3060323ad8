/*
 * Adapter that always reports zero items, so a list bound to it shows nothing. With a count of 0
 * an AdapterView has no position to request, so the null item, zero id and null view below are not
 * reached through normal list use.
 */
package com.quavivex.android.ecp.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

final class EmptyBroadcastAdapter extends BaseAdapter
{
    
    private BrodcastSelectActivity activity;
    
    EmptyBroadcastAdapter(BrodcastSelectActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final int getCount()
    {
        return 0;
    }
    
    @Override
    public final Object getItem(int position)
    {
        return null;
    }
    
    @Override
    public final long getItemId(int position)
    {
        return 0L;
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        return null;
    }
    
}
