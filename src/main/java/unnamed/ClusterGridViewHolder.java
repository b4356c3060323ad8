/*
 * Holds the name and avatar views of one ClusterGridAdapter cell; getView builds a new one on
 * every call.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class ClusterGridViewHolder {
    
    TextView nameLabel;
    
    ImageView avatar;
    
    final ClusterGridAdapter adapter;
    
    ClusterGridViewHolder(ClusterGridAdapter adapter) {
        this.adapter = adapter;
    }
}
