/*
 * Opens GroupView's item menu for the long-pressed row. Returning true consumes the long press, so
 * the list does not also report an ordinary item click for it.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.obdenix.android.framework.page.conversation.message.GroupView;

public final class GroupItemLongClickListener implements AdapterView.OnItemLongClickListener {
	public GroupItemLongClickListener(GroupView groupView) {
		this.groupView = groupView;
	}
	
	final GroupView groupView;

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		GroupView.showItemMenu(groupView , position);
		return true;
	}
}
