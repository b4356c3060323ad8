/*
 * Prepares and starts a MediaRecorder off the UI thread, keeping it in the activity's shared
 * mediaRecorder field. onPreExecute shows the preparing panel, doInBackground builds the recorder, and
 * onPostExecute either starts the level and timer messages on uiHandler and sends a talking
 * status, or shows an error. isRecording is true only while setup runs.
 */
package com.quavivex.android.ecp.ui.message;

import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Message;
import android.view.View;

import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.util.IdUtils;
import com.quavivex.android.ecp.model.MessageStatus;
import com.quavivex.android.base.util.CommonUtil;

import java.io.File;

final class RecordTask extends AsyncTask {

	final MultiMediaActivity activity;

	RecordTask(MultiMediaActivity activity) {
		this.activity = activity;
	}

	/**
	 * 开始录音
	 */
	private Boolean startRecording() {
		// Raised before any recorder work and cleared on both exits, so other code can tell that
		// setup is in progress.
		activity.isRecording = true;
		String filaName = IdUtils.randomUuid() + ".mp4";
		String audioDir = CommonUtil.getAudioDir(this.activity);
		activity.audioFile = new File(audioDir, filaName);
		try {
			// An existing recorder is reset and reused; only a null one is built fresh.
			if (activity.mediaRecorder == null) {
				activity.mediaRecorder = new MediaRecorder();
			} else {
				activity.mediaRecorder.reset();
			}
			activity.mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			activity.mediaRecorder//
					.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			activity.mediaRecorder//
					.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
			activity.mediaRecorder//
					.setMaxDuration(MultiMediaActivity.MAX_RECORD_SECONDS * 1000);
			activity.mediaRecorder//
					.setOutputFile(audioDir + filaName);
			activity.mediaRecorder//
					.setOnErrorListener(new RecordErrorListener(this));
			activity.mediaRecorder//
					.setOnInfoListener(new RecordInfoListener(this));
			activity.mediaRecorder.prepare();
			activity.mediaRecorder.start();
		} catch (Throwable e) {
			if (activity.mediaRecorder != null) {
				activity.mediaRecorder.release();
				activity.mediaRecorder = null;
			}
			activity.isRecording = false;
			return false;
		}
		activity.isRecording = false;
		return true;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return startRecording();
	}

	@Override
	protected final void onPostExecute(Object result) {
		if ((Boolean) result) {
			activity.preparingBar.setVisibility(View.GONE);
			activity.recorderRing.setVisibility(View.VISIBLE);
			// Message 1 starts the amplitude polling loop; message 3 with arg1 1 starts the
			// one-second timer at its first second.
			activity.uiHandler.sendEmptyMessage(1);
			Message message;
			message = Message.obtain(activity.uiHandler, 3);
			message.arg1 = 1;
			activity.uiHandler.sendMessage(message);
			activity.ecpSession.sendTagRequest(null, activity.contactInfo.number,
					MessageStatus.talking.getValue());
		} else {
			CommonUtil.showToast(activity, R.string.recording_error);
			if (activity.hintView != null) {
				// Tag 0 resets the button's elapsed-seconds value after a failed start.
				activity.hintView.setTag(0);
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		activity.hintView.setText(R.string.pls_wait);
		// The preparing view shows and the level meter hides before the recorder is touched, and
		// tag 0 starts the seconds count from zero.
		activity.preparingBar.setVisibility(View.VISIBLE);
		activity.recordingTagLayout.setVisibility(View.VISIBLE);
		activity.recorderRing.setVisibility(View.GONE);
		activity.hintView.setTag(0);
	}
}
