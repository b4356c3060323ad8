/*
 * Reacts to MediaRecorder limits by stopping the session: the duration limit first shows "60" as
 * the final time, and the file-size limit first reports an error to the callback.
 */
package unnamed;

import android.media.MediaRecorder;

final class RecordInfoListener implements MediaRecorder.OnInfoListener {

	final RecordTask task;

	RecordInfoListener(RecordTask recordTask) {
		this.task = recordTask;
	}

	@Override
	public final void onInfo(MediaRecorder mr, int what, int extra) {

		switch (what) {
		case MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED:
			if (task.host.indicator != null) {
				task.host.indicator.statusText.setText(task.host.context.getString(
						R.string.pap_start_duration, "60"));
			}
			task.host.stopRecording();
			break;
		case MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED:

			if (task.host.callback != null) {
				task.host.callback
						.onError(task.host.context
								.getString(R.string.audio_mediarecorder_max_filesize_reached));

			}
			task.host.stopRecording();
			break;
		}
	}

}
