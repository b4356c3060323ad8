/*
 * Caches the child views of one OtherSelectAdapter row. They are looked up once when the row is
 * inflated and stored as the row's tag, and getView rebinds them for each position.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class OtherViewHolder {
    final OtherSelectAdapter adapter;
    TextView nameView;
    TextView phoneView;
    CheckBox checkBox;
    ImageView avatarView;
    TextView countView;
    View divider;
    LinearLayout clickArea;
    RelativeLayout rowLayout;

    OtherViewHolder(final OtherSelectAdapter otherSelectAdapter) {
        adapter = otherSelectAdapter;
    }
}
