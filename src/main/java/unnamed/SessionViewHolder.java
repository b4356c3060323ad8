/*
 * Caches the seven views of one session row; they are filled once when the row is inflated and
 * reused on every later bind of that row.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class SessionViewHolder {
	final SessionListAdapter adapter;
	public ImageView avatar;
	public TextView title;
	public TextView time;
	public TextView content;
	public TextView unreadCount;
	public TextView countLabel;
	public ImageView closeIcon;
	
	SessionViewHolder(SessionListAdapter sessionAdapter) {
		adapter = sessionAdapter;
	}
}
