/*
 * Handles the record button click: recording starts only when the time check passes and external
 * storage is mounted, and otherwise a toast names the failed check and nothing else happens.
 */
package com.quavivex.android.ecp.ui.message;

import android.view.View;

import com.quavivex.android.ecp.R;
import com.quavivex.android.base.util.CommonUtil;

final class RecordClickListener implements android.view.View.OnClickListener {

	private MultiMediaActivity activity;

	RecordClickListener(MultiMediaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		final int hour = 11;
		// The time check runs first, so while it fails the storage state is never checked or
		// reported.
		final boolean noPermission = !CommonUtil.isCurrentTimeInRange(hour);
		if (noPermission) {
			CommonUtil.showToast(activity, R.string.no_permission);
			return;
		}
		if (CommonUtil.isSdcardMounted()) {
			MultiMediaActivity.startRecording(activity);
		} else {
			CommonUtil.showToast(activity,
					R.string.sdcard_unmounted_download_disabled);
		}
	}
}
