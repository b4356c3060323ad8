/*
 * Forwards every click on the view it is attached to straight to ctcView.onActivityClick().
 */
package com.quavivex.android.ecp.ui;

import android.view.View;

final class CtcActivityClickListener implements View.OnClickListener {
	
	private CtcActivityView ctcView;
	
	CtcActivityClickListener(CtcActivityView ctcView) {
		this.ctcView = ctcView;
	}
	
	@Override
	public final void onClick(View view) {
		ctcView.onActivityClick();
	}
	
}
