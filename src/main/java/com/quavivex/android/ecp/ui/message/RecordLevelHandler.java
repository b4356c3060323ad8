/*
 * Drives the recording meter and timer on the UI thread through self-posted messages: 1 samples
 * the recorder amplitude and queues 0 after 100 ms, 0 zeroes the level and queues 1 after 50 ms, 3
 * advances a seconds counter each second, and 2 cancels all three.
 */
package com.quavivex.android.ecp.ui.message;

import android.os.Handler;
import android.os.Message;

import com.quavivex.android.ecp.R;

/**
 * 录音进度更新
 */
final class RecordLevelHandler extends Handler {

	private MultiMediaActivity activity;

	RecordLevelHandler(MultiMediaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.recorderRing.setAmplitude(0);
			sendEmptyMessageDelayed(1, 50);
			break;
		case 1:
			if (activity.mediaRecorder != null) {
				int amp = 0;
				try {
					// A RuntimeException from getMaxAmplitude is swallowed, and the level then
					// shows 0.
					amp = activity.mediaRecorder.getMaxAmplitude();
				} catch (RuntimeException e) {
				}
				activity.recorderRing.setAmplitude(amp);
				sendEmptyMessageDelayed(0, 100);
			}
			break;
		case 3:
			int time = msg.arg1;
			// Caps the shown seconds at the maximum, so the tag never exceeds MAX_RECORD_SECONDS.
			if (time >= MultiMediaActivity.MAX_RECORD_SECONDS) {
				time = MultiMediaActivity.MAX_RECORD_SECONDS;
			}
			activity.hintView.setText(activity.getString(R.string.pls_talk));
			activity.hintView.setTag(time);
			String text = "time=" + time;
			Message message = Message.obtain(activity.uiHandler, 3);
			message.arg1 = time + 1;
			// The next tick is queued only while a recorder exists; once it is null the timer ends
			// and the tag returns to 0.
			if (activity.mediaRecorder != null) {
				activity.uiHandler.sendMessageDelayed(message, 1000);
			} else {
				activity.hintView.setTag(0);
				message.arg1 = 0;
			}
			break;
		case 2:
			removeMessages(1);
			removeMessages(0);
			removeMessages(3);
			break;
		}
	}
}
