/*
 * Caches the child views of one search list row, stored as the row view's tag, so a recycled row
 * can be rebound without repeated findViewById lookups.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class SearchViewHolder {
	ImageView avatar;
	TextView nameText;
	TextView phoneText;
	CheckBox checkBox;
	TextView headerText;
	View divider;
	LinearLayout headerLayout;
	final SearchInfoAdapter adapter;

	SearchViewHolder(SearchInfoAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
