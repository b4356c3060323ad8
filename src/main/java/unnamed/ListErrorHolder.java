/*
 * Error callbacks for the contact list. A layout failure rebinds the list to its own adapter and,
 * when the adapter has rows, logs a trace and scrolls to the first row; resetList has no effect.
 */
package unnamed;

import android.widget.ListAdapter;

import com.quavivex.android.ecp.customview.EcpContactListErroHolder;
import com.quavivex.android.ecp.customview.EcpContactListView;

public final class ListErrorHolder implements EcpContactListErroHolder
{
	final EcpContactListView listView;
	
    public ListErrorHolder(EcpContactListView listView)
    {
    	this.listView = listView;
    }
    
    public final void onLayoutFailed()
    {
        ListAdapter adapter = listView.getAdapter();
        // Detaching to null first makes setting the same adapter again a real rebind.
        listView.setAdapter(null);
        listView.setAdapter(adapter);
        if (adapter.getCount() > 0)
        {
        	AppLog.logTrace("重新初始了");
            // Row 0 with offset 0 places the first row flush at the top.
            listView.setSelectionFromTop(0, 0);
        }
    }
    
    public final void resetList()
    {
    }
}
