/*
 * Prepares and starts a MediaRecorder off the UI thread, keeping it in the activity's shared
 * recorder field. onPreExecute shows the preparing panel, doInBackground builds the recorder, and
 * onPostExecute either starts the level and timer messages on levelHandler and sends a talking
 * status, or shows an error. isPreparingRecorder is true only while setup runs.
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
		activity.isPreparingRecorder = true;
		String filaName = IdUtils.randomUuid() + ".mp4";
		String audioDir = CommonUtil.getAudioDir(this.activity);
		activity.audioFile = new File(audioDir, filaName);
		try {
			// An existing recorder is reset and reused; only a null one is built fresh.
			if (activity.recorder == null) {
				activity.recorder = new MediaRecorder();
			} else {
				activity.recorder.reset();
			}
			activity.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			activity.recorder//
					.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			activity.recorder//
					.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
			activity.recorder//
					.setMaxDuration(MultiMediaActivity.MAX_RECORD_SECONDS * 1000);
			activity.recorder//
					.setOutputFile(audioDir + filaName);
			activity.recorder//
					.setOnErrorListener(new RecordErrorListener(this));
			activity.recorder//
					.setOnInfoListener(new RecordInfoListener(this));
			activity.recorder.prepare();
			activity.recorder.start();
		} catch (Throwable e) {
			if (activity.recorder != null) {
				activity.recorder.release();
				activity.recorder = null;
			}
			activity.isPreparingRecorder = false;
			return false;
		}
		activity.isPreparingRecorder = false;
		return true;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return startRecording();
	}

	@Override
	protected final void onPostExecute(Object result) {
		if ((Boolean) result) {
			activity.preparingView.setVisibility(View.GONE);
			activity.recordLevelView.setVisibility(View.VISIBLE);
			// Message 1 starts the amplitude polling loop; message 3 with arg1 1 starts the
			// one-second timer at its first second.
			activity.levelHandler.sendEmptyMessage(1);
			Message message;
			message = Message.obtain(activity.levelHandler, 3);
			message.arg1 = 1;
			activity.levelHandler.sendMessage(message);
			activity.messageSender.send(null, activity.account.id,
					MessageStatus.talking.getValue());
		} else {
			CommonUtil.showToast(activity, R.string.recording_error);
			if (activity.talkButton != null) {
				// Tag 0 resets the button's elapsed-seconds value after a failed start.
				activity.talkButton.setTag(0);
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		activity.talkButton.setText(R.string.pls_wait);
		// The preparing view shows and the level meter hides before the recorder is touched, and
		// tag 0 starts the seconds count from zero.
		activity.preparingView.setVisibility(View.VISIBLE);
		activity.recordPanel.setVisibility(View.VISIBLE);
		activity.recordLevelView.setVisibility(View.GONE);
		activity.talkButton.setTag(0);
	}
}
