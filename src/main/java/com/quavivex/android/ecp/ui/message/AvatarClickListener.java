package com.quavivex.android.ecp.ui.message;

import android.view.View;

/**
 * The avatar or the name at the top of a message screen was tapped: the contact's detail screen
 * opens.
 */
final class AvatarClickListener implements View.OnClickListener {
	private MessageActivity activity;

	AvatarClickListener(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.openContactDetail();
	}
}
