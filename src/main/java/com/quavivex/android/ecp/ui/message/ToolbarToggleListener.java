/*
 * Shows or hides the image viewer's toolbar on each click.
 */
package com.quavivex.android.ecp.ui.message;

import android.view.View;
import android.widget.LinearLayout;

/**
 * 单击时切换工具栏的显示状态
 */
final class ToolbarToggleListener implements View.OnClickListener {
	private final LinearLayout toolbar;
	private ImageViewActivity activity;

	ToolbarToggleListener (ImageViewActivity activity, LinearLayout toolbar) {
		super();
		this.activity = activity;
		this.toolbar = toolbar;
	}

	@Override
	public final void onClick(View v) {
		if (toolbar.getVisibility() == View.VISIBLE) {
			// INVISIBLE rather than GONE keeps the toolbar's space in the layout; any non-visible
			// state, GONE included, switches back to VISIBLE.
			toolbar.setVisibility(View.INVISIBLE);
		} else {
			toolbar.setVisibility(View.VISIBLE);
		}
	}

}
