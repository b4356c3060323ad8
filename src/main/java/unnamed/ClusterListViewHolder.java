/*
 * Holds the avatar and name views of one ClusterListAdapter row, stored in the row's tag and
 * reused when the row is recycled.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class ClusterListViewHolder {
    
    ImageView avatar;
    
    TextView nameLabel;
    
    final ClusterListAdapter adapter;
    
    ClusterListViewHolder(ClusterListAdapter adapter) {
        this.adapter = adapter;
    }
}
