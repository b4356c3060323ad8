/*
 * Holds the views of one ItemListAdapter row, found once at inflation and kept in the row's tag
 * for reuse when the row is recycled.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder2 {

	ItemViewHolder2(ItemListAdapter adapter) {
		this.adapter = adapter;
	}

	private final ItemListAdapter adapter;
	TextView nameView;
	TextView addressView;
	TextView phoneView;
	TextView statusView;
	Button callButton;
	Button editButton;
	Button deleteButton;
	ImageView photoView;
	ImageView badgeView;
}
