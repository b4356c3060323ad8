/*
 * Cache of the child views of one contact_choice_item row, kept as the row's tag so getView can
 * reuse recycled rows without looking the views up again.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class SearchInfoListViewHolder
{
	ImageView avatar;
	CheckBox checkBox;
	View divider;
	LinearLayout rowLayout;
	TextView labelView;
	TextView nameView;
	TextView phoneView;
	final SearchInfoListAdapter owner;

	SearchInfoListViewHolder(SearchInfoListAdapter adapter)
	{
		this.owner = adapter;
	}
}
