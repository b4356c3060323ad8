/*
 * Forwards every click to ECPUserIMActivity.openMassChat, ignoring which view was clicked, so one
 * listener can serve several views.
 */
package com.quavivex.android.ecp.ui.message;

import android.view.View;

/**
 * 点击事件交由Activity处理
 */
final class EcpUserImClickListener implements View.OnClickListener {
	
	private ECPUserIMActivity activity;
	
	EcpUserImClickListener(ECPUserIMActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		ECPUserIMActivity.openMassChat(this.activity);
	}
}
