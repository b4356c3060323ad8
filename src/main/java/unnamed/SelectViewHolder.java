/*
 * Caches the child views of one ContactSelectAdapter3 row. They are found once at inflation and
 * kept in the row's tag for reuse.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class SelectViewHolder {
    final ContactSelectAdapter3 adapter;
    CheckBox checkBox;
    TextView titleView;
    ImageView iconView;
    ImageView dividerView;
    RelativeLayout rowLayout;

    SelectViewHolder(ContactSelectAdapter3 contactSelectAdapter3) {
        adapter = contactSelectAdapter3;
    }
}
