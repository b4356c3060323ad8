package unnamed;

import android.view.View;

import com.quavivex.android.ecp.customview.DialContactExpandableAdapter;

/**
 * Passes the child item captured at construction to the adapter callback's onItemPicked. The callback
 * must be set.
 */
public final class DialContactChildClickListener implements
		View.OnClickListener {
    final DialContactExpandableAdapter adapter;
    final Object item;

	public DialContactChildClickListener(
			DialContactExpandableAdapter expandableAdapter, Object childItem) {
		this.adapter = expandableAdapter;
		this.item = childItem;
	}

	@Override
	public final void onClick(View v) {
        DialContactExpandableAdapter
                .getCallBack(adapter).onItemPicked(item);
	}
}
