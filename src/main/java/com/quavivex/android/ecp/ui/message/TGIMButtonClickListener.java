/*
 * Forwards every click, whatever the view, to TGIMActivity.onSendClicked().
 */
package com.quavivex.android.ecp.ui.message;

import android.view.View;

/**
 * 按钮的单击事件，交给 TGIMActivity 处理
 */
final class TGIMButtonClickListener implements View.OnClickListener {

	private TGIMActivity activity;

	TGIMButtonClickListener (TGIMActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.onSendClicked();
	}

}
