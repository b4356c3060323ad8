/*
 * Forwards a click on a dial-contact row to the adapter's callback, passing the data object bound
 * when this listener was made.
 */
package unnamed;

import android.view.View;

import com.quavivex.android.ecp.customview.DialContactListAdapter;

public final class DialContactClickListener2 implements View.OnClickListener
{
    final DialContactListAdapter adapter;
    final Object data;
    
    public DialContactClickListener2(DialContactListAdapter adapter, Object data)
    {
        this.adapter = adapter;
        this.data = data;
    }
    
    public final void onClick(View view)
    {
    	// The plain click is reported through onItemLongPressed.
    	DialContactListAdapter.getCallBack(adapter).onItemLongPressed(data);
    }
}
