/*
 * Wraps the search results list view. Its index map is taken from the search adapter's extras, and
 * its show, move and swap callbacks do nothing.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.Map;

final public class ListPanel extends AbstractContactView {
	public boolean hasMore = false;
	public boolean loaded = false;
	public SearchInfoAdapter adapter;

	public ListPanel(Context context, View view, int height,
			SearchItemListener searchListener) {
		super(context, view, R.id.search_list_view, searchListener);
	}

	/**
	 * Sets the adapter field and the list view's adapter together, so buildIndex reads the same
	 * adapter the list displays.
	 */
	private void bindAdapter(SearchInfoAdapter _adapter) {
		this.adapter = _adapter;
		contactListView.setAdapter(_adapter);
	}

	@Override
	public void onHide() {
	}

	@Override
	public void onItemSwapped(int pos, int itemId) {
	}

	@Override
	public void onItemMoved(int i, int y) {
	}

	@Override
	public void onInit() {
	}

	/**
	 * Requires bindAdapter to have run first, since `adapter` starts out null.
	 */
	@Override
	public Map buildIndex() {
		return adapter.getExtras();
	}
}
