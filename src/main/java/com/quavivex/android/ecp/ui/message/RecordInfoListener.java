/*
 * Ends recording when MediaRecorder reports a limit. Reaching the duration limit resets the hint
 * text to pls_talk and tags the hint with MAX_RECORD_SECONDS; reaching the file-size limit shows a
 * toast. Both cases then call stopRecording, and other info codes are ignored.
 */
package com.quavivex.android.ecp.ui.message;

import android.media.MediaRecorder;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;

/**
 * 当录音器具有录音信息时执行的事件
 */
final class RecordInfoListener implements MediaRecorder.OnInfoListener {

	private RecordTask recordController;

	RecordInfoListener (RecordTask recordController) {
		super();
		this.recordController = recordController;
	}

	@Override
	public final void onInfo(MediaRecorder recorder, int what, int extra) {
		switch (what) {
		case MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED:
			recordController.activity.hintView.setText(recordController.activity.getString(R.string.pls_talk));
			recordController.activity.hintView.setTag(MultiMediaActivity.MAX_RECORD_SECONDS);
			MultiMediaActivity.stopRecording(recordController.activity);
			break;
		case MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED:
			CommonUtil.showToast(recordController.activity, R.string.recording_filesize_error);
			MultiMediaActivity.stopRecording(recordController.activity);
			break;
		}
	}

}
