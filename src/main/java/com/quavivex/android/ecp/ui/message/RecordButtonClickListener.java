/*
 * Opens the camera (MultiMediaActivity.sendRecording, a CaptureImageTask) from a click after three
 * steps. The isCurrentTimeInRange(11) gate must pass, the keyboard is hidden when any view has
 * focus, and the SD card must be mounted, or else a toast is shown.
 */
package com.quavivex.android.ecp.ui.message;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;

/**
 * 给录音按钮设置的单击事件
 */
final class RecordButtonClickListener implements View.OnClickListener {

	private MultiMediaActivity activity;

	RecordButtonClickListener (MultiMediaActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (!CommonUtil.isCurrentTimeInRange(11)) {
			CommonUtil.showToast(activity, R.string.no_permission);
			return;
		}
		// 如果有获得焦点的控件，隐藏输入法
		if (activity.getCurrentFocus() != null) {
			// Hides the keyboard using the input box's window token, whichever view holds the
			// focus.
			MultiMediaActivity.inputMethodManager.hideSoftInputFromWindow(
					activity.inputEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		// 判断Sdcard状态，如果不可用，则提示错误
		if (CommonUtil.isSdcardMounted()) {
			MultiMediaActivity.sendRecording(activity);
		} else {
			CommonUtil.showToast(activity, R.string.sdcard_unmounted_download_disabled);
		}
	}

}
