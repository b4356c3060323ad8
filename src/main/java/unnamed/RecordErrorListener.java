package unnamed;

import android.media.MediaRecorder;

/**
 * On a recorder error it releases the recorder and reports a start failure to the session
 * callback.
 */
final class RecordErrorListener implements MediaRecorder.OnErrorListener {

	final RecordTask task;

	RecordErrorListener(RecordTask recordTask) {
		this.task = recordTask;
	}

	@Override
	public final void onError(MediaRecorder mediaRecorder, int what,
			int extra) {
		task.host.recorder.release();
		// A null recorder also ends RecordHandler's volume and duration loops, which poll it for
		// non-null.
		task.host.recorder = null;

		if (task.host.callback != null) {
			task.host.callback.onError(task.host.context
					.getString(R.string.audio_start_failure));
		}
	}

}
