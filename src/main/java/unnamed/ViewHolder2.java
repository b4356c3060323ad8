/*
 * Per-row cache of a group's name view and check box, set as the row view's tag by
 * GroupListAdapter2.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.TextView;

final class ViewHolder2 {
	final GroupListAdapter2 adapter;
	TextView nameView;
	CheckBox checkBox;

	ViewHolder2(GroupListAdapter2 adapter) {
		this.adapter = adapter;
	}
}
