package com.quavivex.android.ecp.ui;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Moves the focus to the group name of the adapter's current row when the row's button is
 * clicked, as FocusOnClickListener does for roster groups.
 */
final class FocusClickListener implements OnClickListener {
	private final PabGroupAdapter adapter;

	FocusClickListener(PabGroupAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		this.adapter.holder.nameView.requestFocus();
	}
}
