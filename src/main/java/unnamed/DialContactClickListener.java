package unnamed;

import android.view.View;

import com.quavivex.android.ecp.customview.DialContactExpandableAdapter;

/**
 * Passes the item captured at construction to the adapter callback's onItemPicked. The callback must be
 * set.
 */
public final class DialContactClickListener implements View.OnClickListener {
    final DialContactExpandableAdapter adapter;
    final Object item;

	public DialContactClickListener(
			DialContactExpandableAdapter expandableAdapter, Object contactItem) {
		this.adapter = expandableAdapter;
		this.item = contactItem;
	}

	@Override
	public final void onClick(View view) {
		DialContactExpandableAdapter
                .getCallBack(adapter).onItemPicked(item);
	}
}
