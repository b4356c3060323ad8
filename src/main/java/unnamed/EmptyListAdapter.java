/*
 * Adapter with no rows. getCount is 0, so a list bound to it asks for no views, and item lookups
 * return null or 0.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public final class EmptyListAdapter extends BaseAdapter {

	public final int getCount() {
		return 0;
	}

	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return 0L;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}
}
