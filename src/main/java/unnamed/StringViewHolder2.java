/*
 * Holds the label and check icon of one string list row for reuse across binds.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class StringViewHolder2 {
	TextView label;
	ImageView icon;
	final StringListAdapter3 adapter;

	StringViewHolder2(StringListAdapter3 adapter2) {
		adapter = adapter2;
	}
}
