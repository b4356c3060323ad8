/*
 * Handles a playback error for a list item like completion does, hiding the bar, cancelling
 * message 1, restoring the play icon and releasing and clearing the shared player, then shows a
 * play-error toast.
 */
package com.quavivex.android.ecp.ui.message;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.quavivex.android.ecp.R;
import com.quavivex.android.base.util.CommonUtil;

final class AudioErrorListener implements
		android.media.MediaPlayer.OnErrorListener {

	private IMListItem item;
	private final ProgressBar bar;
	private final ImageView view;

	AudioErrorListener(IMListItem item, ProgressBar bar, ImageView view) {
		this.item = item;
		this.bar = bar;
		this.view = view;
	}

	@Override
	public final boolean onError(MediaPlayer mediaPlayer, int i, int j) {
		bar.setVisibility(View.GONE);
		item.activity.playHandler.removeMessages(1);
		view.setImageResource(R.drawable.talk_play);
		item.activity.mediaPlayer.reset();
		item.activity.mediaPlayer.release();
		item.activity.mediaPlayer = null;
		CommonUtil.showToast(item.activity, R.string.play_error);
		// Returning true marks the error as handled, so MediaPlayer does not also call its
		// completion listener.
		return true;
	}
}
