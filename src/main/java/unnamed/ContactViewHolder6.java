/*
 * Caches the views of one contact-search row. ContactSearchAdapter3 fills every field when it
 * inflates the row, stores the holder as the row's tag, and reads it back when the row is
 * recycled.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ContactViewHolder6 {
    public View actionArea;
    final ContactSearchAdapter3 adapter;
    public ImageView arrowIcon;
    public ImageView checkIcon;
    public View divider;
    public View expandedPanel;
    public ImageButton firstButton;
    public ImageView groupIcon;
    public ImageButton secondButton;
    public LinearLayout rowContainer;
    public TextView titleText;
    public ImageButton thirdButton;

    public ContactViewHolder6(ContactSearchAdapter3 adapter) {
        this.adapter = adapter;
    }
}
