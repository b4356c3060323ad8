/*
 * Adapts the popup window's menu items for a list view. The count and the items are read from
 * getMenuItems on every call rather than cached, and every item ID is 0.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.customview.CommGroupLongClickPopWindow;

public final class GroupLongClickAdapter extends BaseAdapter {
    final CommGroupLongClickPopWindow window;

	public GroupLongClickAdapter(
			CommGroupLongClickPopWindow groupLongClickPopWindow) {
		this.window = groupLongClickPopWindow;
	}

	@Override
	public final int getCount() {
		return CommGroupLongClickPopWindow.getMenuItems(window).size();
	}

	@Override
	public final Object getItem(int position) {
		return CommGroupLongClickPopWindow.getMenuItems(window).get(position);
	}

	@Override
	public final long getItemId(int id) {
		return 0L;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Each row is inflated fresh from pop_list_item, without reusing convertView, and its
		// item_description text is set to the menu entry, which must be a CharSequence.
		convertView = LayoutInflater
				.from(CommGroupLongClickPopWindow.getContext(window))
				.inflate(R.layout.pop_list_item, null);
		((TextView) convertView
				.findViewById(R.id.item_description))
				.setText((CharSequence) CommGroupLongClickPopWindow.getMenuItems(window).get(position));
		return convertView;
	}
}
