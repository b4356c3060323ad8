/*
 * Handles the mass-send button; it ignores the view and calls TelMassSmsActivity.sendToRecipients.
 */
package com.quavivex.android.ecp.ui.message;

import android.view.View;

/**
 * 将信息群发出去的按钮的单击事件
 */
final class TelMassClickListener implements View.OnClickListener {

	private TelMassSmsActivity activity;

	TelMassClickListener (TelMassSmsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		TelMassSmsActivity.sendToRecipients(activity);
	}

}
