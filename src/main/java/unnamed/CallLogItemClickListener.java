/*
 * Stores the clicked entry from the view's contactList as the current item, then either dials it
 * at once or shows the view's popup.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import base.tina.external.contacts.serach.SearchInfo;

import com.quavivex.android.ecp.customview.CallLogListView;

public final class CallLogItemClickListener implements
		AdapterView.OnItemClickListener {
    final CallLogListView view;

	public CallLogItemClickListener(CallLogListView callLogListView) {
		this.view = callLogListView;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		CallLogListView.setCurrentItem(
				this.view, this.view.contactList.get(position));
		if (CallLogListView.getCurrentItem(this.view) != null)
			if (CallLogListView.getHidden(this.view)) {
				if ((CallLogListView.getCurrentItem(this.view) instanceof SearchInfo)) {
					SearchInfo searchInfo = (SearchInfo) CallLogListView
							.getCurrentItem(this.view);
					CallLogListView.getCallBack(this.view).onNumberAndNameDialed(
							searchInfo.name, searchInfo.phoneNum);
				} else if ((CallLogListView.getCurrentItem(this.view) instanceof CallLogContact)) {
					CallLogContact callLogContact = (CallLogContact) CallLogListView
							.getCurrentItem(this.view);
					CallLogListView.getCallBack(this.view).onNumberAndNameDialed(
							callLogContact.name, callLogContact.number);
				}
			} else {
                CallLogListView.showPopup(this.view);
            }
	}
}
