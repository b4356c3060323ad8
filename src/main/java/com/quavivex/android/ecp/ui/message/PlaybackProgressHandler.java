/*
 * Polls the activity's shared media player every 500 ms while message 1 keeps re-posting itself,
 * copying its current position into the audio progress bar.
 */
package com.quavivex.android.ecp.ui.message;

import android.os.Handler;
import android.os.Message;

/**
 * 播放进度回调函数
 */
final class PlaybackProgressHandler extends Handler {

	private MultiMediaActivity activity;

	PlaybackProgressHandler(MultiMediaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// The loop re-posts only while progress is below max, so it stops by itself once the
			// bar is full.
			if (activity.loadingBar.getProgress() < activity.loadingBar.getMax()) {
				activity.loadingBar.setProgress(activity.mediaPlayer.getCurrentPosition());
				sendEmptyMessageDelayed(1, 500);
			}
			break;
		}
	}
}
