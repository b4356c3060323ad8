package com.quavivex.android.ecp.ui;

import android.view.View;

/**
 * Tapping the search box of the contact picker clears its hint and shows the cursor, as
 * SearchBoxClickListener does on the group picker.
 */
final class SearchClickListener2 implements View.OnClickListener {
	private final SelecteActivity activity;

	SearchClickListener2(SelecteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.searchInput.setHint("");
		activity.searchInput.setCursorVisible(true);
	}
}
