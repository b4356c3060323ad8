/*
 * Dialog button handler that reads a comment from an EditText and, when it is not blank, starts a
 * ShareThread. The thread gets the fixed share_roster_to_sina title resource, the share title and
 * URL, the trimmed comment and the success callback.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.quavivex.android.ecp.R;

final class SinaShareClickListener implements DialogInterface.OnClickListener {
	private final EditText input;
	private final int titleResId;
	private final String shareTitle;
	private final String shareUrl;
	private final Runnable onSuccess;

	SinaShareClickListener(EditText input, String shareTitle, String shareUrl,
			Runnable onSuccess) {
		this.input = input;
		this.titleResId = R.string.share_roster_to_sina;
		this.shareTitle = shareTitle;
		this.shareUrl = shareUrl;
		this.onSuccess = onSuccess;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Trimming first means a comment made only of spaces counts as empty and starts no thread.
		final String comment = input.getText().toString().trim();
		if (!TextUtils.isEmpty(comment)) {
			new ShareThread(this, titleResId, shareTitle, shareUrl, comment,
					onSuccess).start();
		}
	}
}
