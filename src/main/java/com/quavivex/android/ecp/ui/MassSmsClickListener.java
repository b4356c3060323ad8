/*
 * Click listener that passes every click, with the clicked view, to MassSmsView.onClick, so that
 * method decides what each view does.
 */
package com.quavivex.android.ecp.ui;

import android.view.View;

final class MassSmsClickListener implements View.OnClickListener
{
    
    private MassSmsView view;
    
    MassSmsClickListener(MassSmsView host)
    {
        this.view = host;
    }
    
    @Override
    public final void onClick(View view)
    {
        this.view.onClick(view);
    }
}
