/*
 * Click handler for SimpleSearchAdapter rows that hands the row's SearchInfo to the adapter's
 * listener unless the entry is disabled.
 */
package unnamed;

import android.view.View;

import base.tina.external.contacts.serach.SearchInfo;

final class SimpleItemClickListener implements View.OnClickListener {
	final SimpleSearchAdapter adapter;
	final SearchInfo info;

	SimpleItemClickListener(SimpleSearchAdapter adapter, SearchInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	public final void onClick(View view) {
		if (!info.disabled) {
			adapter.listener.onInfoClicked(info);
		}
	}
}
