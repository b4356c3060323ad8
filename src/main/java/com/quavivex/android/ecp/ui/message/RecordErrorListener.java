/*
 * On a MediaRecorder error, shows recording_error and resets the hint view's tag to 0 when the
 * view exists. It then releases the activity's recorder and clears the field, so later code such
 * as RecordFinishRunnable finds no recorder.
 */
package com.quavivex.android.ecp.ui.message;

import android.media.MediaRecorder;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;

/**
 * 录音时，如果出错，处理事件
 */
final class RecordErrorListener implements MediaRecorder.OnErrorListener {

	private RecordTask recordController;

	RecordErrorListener (RecordTask recordController) {
		super();
		this.recordController = recordController;
	}

	@Override
	public final void onError(MediaRecorder recorder, int what,
			int extra) {
		CommonUtil.showToast(recordController.activity, R.string.recording_error);
		if (recordController.activity.hintView != null) {
			recordController.activity.hintView.setTag(0);
		}
		recordController.activity.mediaRecorder.release();
		recordController.activity.mediaRecorder = null;
	}

}
