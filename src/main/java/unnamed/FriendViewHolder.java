/*
 * Holds a subtitle, avatar and name view for one row, plus the ContactAdapter passed in.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public final class FriendViewHolder {
    final ContactAdapter owner;


    public TextView subtitleView;


    public ImageView avatar;


    public TextView nameView;

    public FriendViewHolder(ContactAdapter adapter) {
        owner = adapter;
    }
}
