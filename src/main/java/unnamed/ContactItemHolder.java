/*
 * Groups the views of one row in the dial contact list into public fields that the caller fills
 * in. Only the owning adapter reference is set here, at construction, and it stays fixed.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivex.android.ecp.customview.DialContactListAdapter;

public final class ContactItemHolder
{
    public FrameLayout container;
    public ImageView iconView;
    public ImageView badgeView;
    public TextView titleView;
    public TextView subtitleView;
    public ImageView arrowView;
    public TextView timeView;
    public LinearLayout bottomLayout;
    public View divider;
    
    /**
     * Adapter that created this holder; final, so a holder never moves to another adapter.
     */
    final DialContactListAdapter adapter;
    
    private ContactItemHolder(DialContactListAdapter adapter)
    {
    	this.adapter = adapter;
    }
    
    public ContactItemHolder(DialContactListAdapter adapter, DialContactAccess access)
    {
    	this(adapter);
    }
}
