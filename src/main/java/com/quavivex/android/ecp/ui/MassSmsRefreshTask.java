/*
 * Runnable that, when run, calls MassSmsView.onHeightChanged with the view and with viewHeight and
 * oldHeight as read at that moment.
 */
package com.quavivex.android.ecp.ui;

final class MassSmsRefreshTask implements Runnable
{
    
    private MassSmsView view;
    
    MassSmsRefreshTask(MassSmsView view)
    {
        this.view = view;
    }
    
    @Override
    public final void run()
    {
        MassSmsView.onHeightChanged(this.view, this.view.viewHeight, this.view.oldHeight);
    }
}
