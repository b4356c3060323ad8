/*
 * Once a clip is prepared, puts the item's progress bar in determinate mode with the shared
 * player's duration as its max, then posts what==1 to the main handler.
 */
package com.quavivex.android.ecp.ui.message;

import android.media.MediaPlayer;
import android.widget.ProgressBar;

/**
 * 准备听语音
 */
final class VoiceReadyListener implements MediaPlayer.OnPreparedListener {

	private IMListItem listItem;
	private final ProgressBar progressBar;

	VoiceReadyListener(IMListItem listItem, final ProgressBar progressBar) {
		super();
		this.listItem = listItem;
		this.progressBar = progressBar;
	}

	@Override
	public final void onPrepared(MediaPlayer mp) {
		progressBar.setIndeterminate(false);
		progressBar.setProgress(0);
		// The duration comes from activity.mediaPlayer, not mp, so the prepared player must be
		// that instance.
		progressBar.setMax(listItem.activity.mediaPlayer.getDuration());
		listItem.activity.playHandler.sendEmptyMessage(1);
	}

}
