/*
 * Holds the views of one LinearItemListAdapter row, including the action layout, looked up once at
 * inflation and kept in the row's tag.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class LinearItemViewHolder {

	LinearItemViewHolder(LinearItemListAdapter adapter) {
		this.adapter = adapter;
	}

	private final LinearItemListAdapter adapter;
	TextView titleView;
    TextView subtitleView;
	TextView addressView;
	TextView statusView;
	Button callButton;
    LinearLayout actionLayout;
	Button editButton;
	Button deleteButton;
	ImageView photoView;
}
