package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds a row's child views. It is stored as the row tag and reused when the row is recycled.
 */
public final class SearchViewHolder2 {
	final SearchResultAdapter adapter;
	public SearchViewHolder2(SearchResultAdapter adapter) {
		this.adapter = adapter;
	}
	
	public TextView name;
	public TextView subtitle;
	public ImageView avatar;
	public ImageView statusIcon;
	public View divider;
	public TextView sectionLabel;
	public View sectionView;
	public View separator;
}
