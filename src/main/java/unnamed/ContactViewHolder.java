/*
 * Keeps one row's name and avatar views so a recycled row needs no new view lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public final class ContactViewHolder {
    final ContactListAdapter adapter;
    TextView nameView;
    ImageView avatarView;

    public ContactViewHolder(ContactListAdapter adapter) {
        this.adapter = adapter;
    }
}
