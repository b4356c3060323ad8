/*
 * When a list item's audio finishes playing, hides the prepare progress bar, cancels message 1 on
 * the main handler, restores the play icon, then stops, releases and clears the activity's shared
 * media player.
 */
package com.quavivex.android.ecp.ui.message;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.quavivex.android.ecp.R;

final class AudioCompletionListener implements
		android.media.MediaPlayer.OnCompletionListener {

	private IMListItem item;
	private final ProgressBar bar;
	private final ImageView view;

	AudioCompletionListener(IMListItem item, ProgressBar bar, ImageView view) {
		this.item = item;
		this.bar = bar;
		this.view = view;
	}

	@Override
	public final void onCompletion(MediaPlayer mediaPlayer) {
		bar.setVisibility(View.GONE);
		item.activity.playHandler.removeMessages(1);
		view.setImageResource(R.drawable.talk_play);
		item.activity.mediaPlayer.stop();
		item.activity.mediaPlayer.release();
		item.activity.mediaPlayer = null;
	}
}
