/*
 * Caches the child views of one app list row, so AppListAdapter2 finds them once per inflated row
 * and reuses them on each bind.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class AppViewHolder2 {

    final AppListAdapter2 owner;

    AppViewHolder2(AppListAdapter2 listAdapter) {

        owner = listAdapter;
    }

    ImageView badgeView;

    Button actionButton;

    Button secondButton;

    Button thirdButton;

    ImageView iconView;

    TextView nameText;

    TextView titleText;

    TextView subtitleText;

    TextView timeText;

}
