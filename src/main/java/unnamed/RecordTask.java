/*
 * Starts a recording in three steps: onPreExecute shows the start state on the UI thread,
 * doInBackground configures and starts host.recorder off the UI thread, and onPostExecute starts
 * the handler's volume and timer loops on success or reports failure.
 */
package unnamed;

import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Message;
import android.text.TextUtils;

final class RecordTask extends AsyncTask {

	final RecordingSession host;

	RecordTask(RecordingSession recordingSession) {
		this.host = recordingSession;
	}

	private Boolean startRecording(String... params) {

		try {
			if (TextUtils.isEmpty(host.outputPath)) {
				// An empty output path fails before any recorder is created.
				return false;
			}

			if (host.recorder == null) {
				host.recorder = new MediaRecorder();
			} else {
				// Reuses an existing recorder; reset returns it to the initial state so it can be
				// configured again.
				host.recorder.reset();
			}

			if (host.callback != null) {
				// Runs on the background thread.
				host.callback.onStart(host.outputPath);
			}

			// MediaRecorder requires this order: source, then format, then encoder, then output
			// and prepare before start.
			host.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			try {
				host.recorder.setOutputFormat(RecordingSession.OUTPUT_FORMAT);
				host.recorder.setAudioEncoder(RecordingSession.AUDIO_ENCODER);
			} catch (Exception e) {
				// 不支持时退回默认格式后重试
				RecordingSession.setOutputFormat(0);
				// These setters change static values, so later sessions also start with the
				// defaults.
				RecordingSession.setAudioEncoder(0);
				host.recorder.setOutputFormat(RecordingSession.OUTPUT_FORMAT);
				host.recorder.setAudioEncoder(RecordingSession.AUDIO_ENCODER);
			}
			host.recorder.setMaxDuration(60000);
			host.recorder.setOutputFile(host.outputPath);
			host.recorder.setOnErrorListener(new RecordErrorListener(this));
			host.recorder.setOnInfoListener(new RecordInfoListener(this));
			host.recorder.prepare();
			host.recorder.start();

		} catch (Throwable e) {

			e.printStackTrace();
			host.recorder.release();
			host.recorder = null;
			// Resets to the defaults so the next attempt does not repeat a failing format.
			RecordingSession.setOutputFormat(0);
			RecordingSession.setAudioEncoder(0);
			return false;
		}

		return true;
	}

	private void handleResult(Boolean isSuccess) {
		if (isSuccess) {
			if (host.indicator != null) {
				host.indicator.showRecordingRing();
			}

			// Message 1 starts the volume loop, and message 3 with arg1 0 starts the timer at 00.
			host.handler.sendEmptyMessage(1);

			Message durationMessage = Message.obtain(host.handler, 3);
			durationMessage.arg1 = 0;
			host.handler.sendMessage(durationMessage);

			if (host.callback != null) {
				host.callback.onSuccess();
			}
		} else {
			if (host.callback != null)
				host.callback.onError(host.context.getString(R.string.audio_start_failure));
		}
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return startRecording((String[]) params);
	}

	@Override
	protected void onPostExecute(Object obj) {
		handleResult((Boolean) obj);
	}

	@Override
	protected void onPreExecute() {
		if (host.indicator != null) {
			host.indicator.showRecordingStart();
		}

		if (host.callback != null) {
			host.callback.onPrepare();
		}
	}

}
