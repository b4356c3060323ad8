/*
 * Holds the label and check icon of one map list row for reuse across binds.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class MapViewHolder {
	TextView label;
	ImageView icon;
	final MapListAdapter adapter;

	MapViewHolder(MapListAdapter mapListAdapter) {
		adapter = mapListAdapter;
	}
}
