/*
 * Drives the recording UI on the handler's thread. Messages 0 and 1 form a self-rescheduling
 * volume loop, and message 3 a self-rescheduling one-second timer. Both loops continue only while
 * host.recorder is non-null, so clearing the recorder or sending message 2 stops them.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class RecordHandler extends Handler {

	final RecordingSession host;

	RecordHandler(RecordingSession recordingSession) {
		this.host = recordingSession;
	}

	@Override
	public final void handleMessage(Message msg) {

		// 0 和 1 交替刷新音量，2 停止刷新，3 更新录音时长
		switch (msg.what) {
		case 0:

			if (host.indicator != null)
			{
				host.indicator.recorderRing.setVolumeLevel(0);
			}

			// Together with the 100 ms delay in case 1, the ring refreshes about every 150 ms.
			sendEmptyMessageDelayed(1, 50L);
			break;

		case 1:

			if (host.recorder != null) {
				int amplitude = 0;
				try {
					// getMaxAmplitude returns the peak since the previous call, and it throws if
					// the recorder is not in the recording state; the level then falls back to 0.
					amplitude = host.recorder.getMaxAmplitude();
				} catch (RuntimeException ex) {
					AppLog.logVerbose("Quavivex","mMediaRecorder.getMaxAmplitude:", ex);
				}

				if (host.indicator != null)
				{
					host.indicator.recorderRing.setVolumeLevel(amplitude);
				}

				sendEmptyMessageDelayed(0, 100L);
			}
			
			break;

		case 2:
			removeMessages(1);
			removeMessages(0);
			removeMessages(3);
			break;

		case 3:

			int seconds = msg.arg1;

			// Capped at 60 to match the 60000 ms limit set in RecordTask.
			if (seconds >= 60) {
				seconds = 60;
			}

			if (host.indicator != null) {
				String durationLabel;

				if (seconds < 10) {
					// Pads to two digits, e.g. 7 becomes "07".
					durationLabel = "0" + seconds;
				} else {
					durationLabel = String.valueOf(seconds);
				}

				host.indicator.statusText.setText(host.context.getString(
						R.string.pap_start_duration, durationLabel));
			}

			Message durationMessage = Message.obtain(host.handler, 3);
			durationMessage.arg1 = seconds + 1;
			if (host.recorder != null)
			{
				host.handler.sendMessageDelayed(durationMessage, 1000L);
			}
			else
			{
				durationMessage.arg1 = 0;
			}

			break;
		}
	}
	
}
