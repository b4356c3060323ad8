/*
 * Routes a tap on a child row of the call-log expandable list to the list's callback, using the
 * group's entry from list.items. The entry may be a SearchInfo or a CallLogContact; both are
 * handled the same way, each with its own name and number fields. Any exception is printed and
 * swallowed, and the click is always reported as handled.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import base.tina.external.contacts.serach.SearchInfo;

import com.quavivex.android.ecp.customview.CallLogExpandList;

public final class CallLogChildClickListener implements
		ExpandableListView.OnChildClickListener {
    final CallLogExpandList list;

	public CallLogChildClickListener(CallLogExpandList callLogExpandList) {
		this.list = callLogExpandList;
	}

	@Override
	public final boolean onChildClick(ExpandableListView expandableListView,
			View contentView, int groupPosition, int childPosition, long id) {
		try {
			Object item = list.items.get(groupPosition);
			if (item != null) {
				if (item instanceof SearchInfo) {
					SearchInfo searchInfo = (SearchInfo) item;
					if ((searchInfo != null)
							&& (CallLogExpandList.getCallBack(list) != null))
						if (childPosition == 0) {
							CallLogExpandList.getCallBack(list).onNumberAndNameDialed(
									searchInfo.name, searchInfo.phoneNum);
						} else if (childPosition == 1) {
							CallLogExpandList.getCallBack(list).onItemLongPressed(
									(Object) searchInfo);
						} else if (childPosition == 2) {
							CallLogExpandList.getCallBack(list).onItemPicked(searchInfo);
						}
				} else if (item instanceof CallLogContact) {
					CallLogContact callLogContact = (CallLogContact) item;
					if ((callLogContact != null)
							&& (CallLogExpandList.getCallBack(list) != null))
						if (childPosition == 0) {
							CallLogExpandList.getCallBack(list).onNumberAndNameDialed(
									callLogContact.name, callLogContact.number);
						} else if (childPosition == 1) {
							CallLogExpandList.getCallBack(list).onItemLongPressed(
									callLogContact);
						} else if (childPosition == 2) {
							CallLogExpandList.getCallBack(list).onItemPicked(callLogContact);
						}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
}
