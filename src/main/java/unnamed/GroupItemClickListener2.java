/*
 * Opens a contact group when its row is tapped. The activity switches to select mode 1, the group
 * list is hidden in favour of the result view, and the group's lastTime becomes the keyword.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.quavivex.android.ecp.ContactSelectActivity;

/**
 * 联系人分组的响应
 *
 */
public final class GroupItemClickListener2 implements AdapterView.OnItemClickListener {

	final ContactSelectActivity activity;
	
	public GroupItemClickListener2 (ContactSelectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> view, View ar, int position, long id) {
		activity.setSelectMode(activity, 1);
		// position indexes the static groupList directly, so that list must match the row order.
		ContactItem contactItem = (ContactItem) ContactSelectActivity.groupList.get(position);
		view.setVisibility(View.GONE);
		ContactSelectActivity.getResultView(activity).setVisibility(View.VISIBLE);
		activity.setKeyword(activity, contactItem.lastTime);
	}
}
