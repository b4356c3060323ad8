/*
 * Holds a grid cell's icon and checkbox so TabGridAdapter can reuse them without repeat lookups.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;

final class TabViewHolder {
    final TabSelectPage owner;
    ImageView icon ;
    CheckBox checkBox;

    TabViewHolder(TabSelectPage tabSelectPage) {
        owner = tabSelectPage;
    }
}
