/*
 * Holds one search row's views, so SearchResultAdapter2 finds them once per inflated row. tagText
 * and headerView together form the section header.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class SearchResultViewHolder {
	
	final SearchResultAdapter2 owner;
	
	public TextView tagText;

	public View headerView, divider;

	public View footerView;

	public ImageView actionView;

	public ImageView iconView;

	public TextView nameText;
	
	public TextView detailText;

	public SearchResultViewHolder(SearchResultAdapter2 adapter) {
		
		owner = adapter;
	}

}
