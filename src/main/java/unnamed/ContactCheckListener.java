/*
 * Click handler for one group row's check box that records the choice on the owning page: each
 * click moves the group id into one of the page's added or removed lists and takes it out of the
 * other.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

final class ContactCheckListener implements View.OnClickListener {
	final GroupListAdapter2 adapter;
	final String groupId;

	ContactCheckListener(GroupListAdapter2 adapter, String groupId) {
		this.adapter = adapter;
		this.groupId = groupId;
	}

	@Override
	public final void onClick(View view) {
		CheckBox check = (CheckBox) view;
		// The check box has already toggled when onClick runs, so isChecked reports the new state.
		if(check.isChecked()){
		    		adapter.page.addedGroups.add(groupId);
		    		adapter.page.removedGroups.remove(groupId);
		    	}else{
		    		adapter.page.addedGroups.remove(groupId);
		    		adapter.page.removedGroups.add(groupId);
		    	}
	}
}
