/*
 * Tears down voice playback when a clip ends: hides the item's progress bar, stops progress
 * messages, restores the play icon and releases the activity's shared MediaPlayer.
 */
package com.quavivex.android.ecp.ui.message;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.quavivex.android.ecp.R;

/**
 * 播放完毕时响应的事件
 */
final class VoicePlayCompletionListener implements MediaPlayer.OnCompletionListener {

	private IMListItem listItem;
	private final ProgressBar progressBar;
	private final ImageView playIcon;

	VoicePlayCompletionListener(IMListItem listItem,
			final ProgressBar progressBar, final ImageView playIcon) {
		super();
		this.listItem = listItem;
		this.progressBar = progressBar;
		this.playIcon = playIcon;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		progressBar.setVisibility(View.GONE);
		// Drops pending what==1 messages, which VoicePreparedListener starts posting, so no update
		// runs against the player released below.
		listItem.activity.playHandler.removeMessages(1);
		playIcon.setImageResource(R.drawable.talk_play);
		listItem.activity.mediaPlayer.stop();
		listItem.activity.mediaPlayer.release();
		// A released MediaPlayer cannot be reused, so the shared reference is cleared.
		listItem.activity.mediaPlayer = null;
	}

}
