/*
 * Handles a playback error the same way as VoicePlayCompletionListener, by releasing the shared
 * player and restoring the item's controls, then shows a play_error toast.
 */
package com.quavivex.android.ecp.ui.message;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;

/**
 * 语音播放错误时执行的事件
 */
final class VoicePlayErrorListener implements MediaPlayer.OnErrorListener {

	private IMListItem listItem;
	private final ProgressBar progressBar;
	private final ImageView playIcon;

	VoicePlayErrorListener(IMListItem listItem, final ProgressBar progressBar,
			final ImageView playIcon) {
		super();
		this.listItem = listItem;
		this.progressBar = progressBar;
		this.playIcon = playIcon;
	}

	@Override
	public final boolean onError(MediaPlayer mp, int what, int extra) {
		progressBar.setVisibility(View.GONE);
		listItem.activity.playHandler.removeMessages(1);
		playIcon.setImageResource(R.drawable.talk_play);
		listItem.activity.mediaPlayer.reset();
		listItem.activity.mediaPlayer.release();
		listItem.activity.mediaPlayer = null;
		CommonUtil.showToast(listItem.activity, R.string.play_error);
		// Returning true marks the error as handled, so MediaPlayer does not also call its
		// completion listener, which would stop a player already released and nulled here.
		return true;
	}

}
