/*
 * Holds the avatar, name, phone and checkbox views of one contact row, stored as the row's tag so
 * a recycled row can skip the view lookups.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class ContactViewHolder2 {

    ContactViewHolder2(ContactSelectAdapter2 adapter) {
        this.adapter = adapter;
    }

    private final ContactSelectAdapter2 adapter;
    ImageView avatarView;
    TextView nameView;
    TextView phoneView;
    CheckBox checkBox;
}
