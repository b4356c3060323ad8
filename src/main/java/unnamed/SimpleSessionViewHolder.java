/*
 * Caches the container and the five text views of one simple session row, so recycled rows are
 * rebound without repeated findViewById calls.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

final class SimpleSessionViewHolder {
	final SimpleSessionListAdapter adapter;
	public LinearLayout container;

	public TextView title;
	public TextView time;
	public TextView content;
	public TextView unreadCount;
	public TextView countLabel;
	
	SimpleSessionViewHolder(SimpleSessionListAdapter adapter) {
		this.adapter = adapter;
	}
}
