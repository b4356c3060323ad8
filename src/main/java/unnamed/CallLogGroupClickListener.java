/*
 * Keeps at most one group of the call-log list expanded and tracks it in the list's expanded-group
 * value, where -1 means none. A click first stores the text of the group's group_contact_img view
 * as the selected number when that view exists, then toggles expansion.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.customview.CallLogExpandList;

public final class CallLogGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final CallLogExpandList list;

	public CallLogGroupClickListener(CallLogExpandList callLogExpandList) {
		this.list = callLogExpandList;
	}

	@Override
	public final boolean onGroupClick(ExpandableListView expandableListView,
			View groupView, int groupPosition, long id) {
		TextView numberView = (TextView) groupView
				.findViewById(R.id.group_contact_img);
		if (numberView != null)
			CallLogExpandList
					.setSelectedNumber(list, numberView.getText().toString());
		// Example: with group 2 open, clicking 2 collapses it and stores -1, while clicking 4
		// collapses 2, expands and selects 4, and stores 4. Returning true means the list does not
		// toggle the group itself.
		if (CallLogExpandList.getExpandedGroup(list) == -1) {
			CallLogExpandList.getListView(list).expandGroup(groupPosition);
			CallLogExpandList.getListView(list).setSelectedGroup(groupPosition);
			CallLogExpandList.setExpandedGroup(list, groupPosition);
		} else if (CallLogExpandList.getExpandedGroup(list) == groupPosition) {
			CallLogExpandList.getListView(list).collapseGroup(
					CallLogExpandList.getExpandedGroup(list));
			CallLogExpandList.setExpandedGroup(list, -1);
		} else {
			CallLogExpandList.getListView(list).collapseGroup(
					CallLogExpandList.getExpandedGroup(list));
			CallLogExpandList.getListView(list).expandGroup(groupPosition);
			CallLogExpandList.getListView(list).setSelectedGroup(groupPosition);
			CallLogExpandList.setExpandedGroup(list, groupPosition);
		}
		return true;
	}
}
