/*
 * Caches the child views of one ContactListAdapter2 row so they are looked up once per inflated
 * row; it is stored as the row's tag.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ContactViewHolder8 {
    TextView countView;
    CheckBox checkBox;
    final ContactListAdapter2 adapter;
    TextView nameView;
    RelativeLayout contentLayout;
    ImageView groupIcon;
    ImageView iconView;
    TextView groupTitle;

    ContactViewHolder8(final ContactListAdapter2 adapter){this.adapter = adapter;}
}
