/*
 * Caches the three views of one avatar list row so recycled rows skip repeated findViewById
 * lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class AvatarViewHolder {
	final AvatarListAdapter adapter;
	ImageView avatar;
	TextView title;
	ImageView closeIcon;

	AvatarViewHolder(AvatarListAdapter listAdapter) {
		adapter = listAdapter;
	}
}
