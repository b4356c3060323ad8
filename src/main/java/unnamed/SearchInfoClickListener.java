/*
 * Row click handler for SearchInfoAdapter that passes the bound SearchInfo to the adapter's
 * listener and does nothing for disabled entries.
 */
package unnamed;

import android.view.View;

import base.tina.external.contacts.serach.SearchInfo;

final class SearchInfoClickListener implements View.OnClickListener {
	final SearchInfoAdapter adapter;
	final SearchInfo info;

	SearchInfoClickListener(SearchInfoAdapter adapter, SearchInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	public final void onClick(View view) {
		if (!info.disabled) {
			adapter.listener.onInfoClicked(info);
		}
	}
}
