/*
 * Error callbacks for the expandable contact list. resetList hands the view back the adapter it
 * already holds, and a layout failure triggers no action.
 */
package unnamed;

import android.widget.ListAdapter;

import com.quavivex.android.ecp.customview.EcpContactExpandListView;
import com.quavivex.android.ecp.customview.EcpContactListErroHolder;

public final class ExpandListErrorHolder implements EcpContactListErroHolder
{
	final EcpContactExpandListView view;
	
    public ExpandListErrorHolder(EcpContactExpandListView view)
    {
    	this.view = view;
    }
    
    public final void onLayoutFailed()
    {
    }
    
    public final void resetList()
    {
        // The adapter is read from the view itself, so no other adapter is ever set here.
        ListAdapter listAdapter = view.getAdapter();
        view.setAdapter(listAdapter);
    }
}
