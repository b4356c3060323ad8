/*
 * On click, passes the contact object captured at construction to onItemPicked of the list
 * adapter's callback; the callback must be set, since it is used with no null check.
 */
package unnamed;

import android.view.View;

import com.quavivex.android.ecp.customview.DialContactListAdapter;

public final class DialContactListClickListener implements
		View.OnClickListener {
    final DialContactListAdapter adapter;
    final Object item;

	public DialContactListClickListener(
			DialContactListAdapter dialContactListAdapter, Object contactInfo) {
		adapter = dialContactListAdapter;
		this.item = contactInfo;
	}

	@Override
	public final void onClick(View view) {
		DialContactListAdapter.getCallBack(adapter).onItemPicked(
				item);
	}
}
