/*
 * Holds the widgets of one row in the contact search list so the adapter can refill a reused row
 * without looking its views up again, and each instance keeps the adapter that created it.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

//各种组件
public final class ContactViewHolder7
{

    public CheckBox checkBox;
    public View selectedOverlay;
    public ImageView avatar;
    public TextView nameText;
    public ImageView vipIcon;
    public ImageView flagIcon;
    public TextView summaryText;
    public TextView countText;
    public ImageView statusIcon;
    public ImageView thumbnail;
    public TextView phoneText;
    public TextView timeText;
    public ImageButton callButton;
    public ImageButton messageButton;
    public ImageButton moreButton;
    public ImageView arrowIcon;
    public LinearLayout tagContainer;
    public LinearLayout extraContainer;
    public View actionRow;
    public View divider;
    /**
     * Set once in the constructor, while every widget field above is left null here until the
     * adapter assigns it.
     */
    final ContactSearchAdapter4 adapter;

    public ContactViewHolder7(ContactSearchAdapter4 ts1)
    {
    	adapter = ts1;
    }
}
