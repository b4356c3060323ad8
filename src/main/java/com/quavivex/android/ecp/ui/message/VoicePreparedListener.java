/*
 * Once a clip is ready, switches the item's progress bar to determinate mode and starts progress
 * updates through the activity's main handler.
 */
package com.quavivex.android.ecp.ui.message;

import android.media.MediaPlayer;
import android.widget.ProgressBar;

/**
 * 为播放器设置准备好的监听器
 */
final class VoicePreparedListener implements MediaPlayer.OnPreparedListener {

	private IMListItem listItem;
	private final ProgressBar progressBar;

	VoicePreparedListener (IMListItem listItem, final ProgressBar progressBar) {
		super();
		this.listItem = listItem;
		this.progressBar = progressBar;
	}

	@Override
	public final void onPrepared(MediaPlayer mp) {
		progressBar.setIndeterminate(false);
		progressBar.setProgress(0);
		// Max is the clip length in milliseconds, read from activity.mediaPlayer rather than mp,
		// so both must be the same instance.
		progressBar.setMax(listItem.activity.mediaPlayer.getDuration());
		listItem.activity.playHandler.sendEmptyMessage(1);
	}

}
