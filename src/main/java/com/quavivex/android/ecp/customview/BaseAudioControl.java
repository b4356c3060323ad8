/*
 * Plays one voice message at a time through a single shared instance that owns the current
 * AudioPlayer and its MediaPlayer. play stops what is playing, reports the last stored length to
 * the previous listener, marks the message as loading, then picks a source: a bundled raw audio
 * resource when the message's file tag equals a fixed marker, otherwise a path built from the
 * message. setListener must be called before play, since play compares the old and new listeners
 * to tell a repeat tap from a switch to another message. Static accessors expose the player,
 * listener, position and context to code outside the class.
 */
package com.quavivex.android.ecp.customview;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.quavivex.android.ecp.MessageMain;

import unnamed.AudioCompletionListener;
import unnamed.AudioControlListener;
import unnamed.AudioErrorListener;
import unnamed.AudioPlayer;
import unnamed.AudioPlayerCallback;
import unnamed.AudioPreparedListener;
import unnamed.AudioStatusAction;
import unnamed.CommonUtils;
import unnamed.FileMessageInfo;
import unnamed.PlaybackController;
import unnamed.ShareUtils;

public class BaseAudioControl {
	/**
	 * singleton instance
	 */
	private static BaseAudioControl instance = null;
	
	/**
	 * audio player instance
	 */
	private AudioPlayer player;
	
	/**
	 * played position
	 */
	private long position = 0;
	/**
	 * Listener for the message now being played; replaced on each setListener.
	 */
	private PlaybackController listener;
	/**
	 * Listener before the latest setListener call; play sends it the stored position and compares
	 * it with listener to detect a repeat tap.
	 */
	private PlaybackController previousListener;
	private Context context;
	
	/**
	 * One callback built with this instance is reused for every AudioPlayer that play creates.
	 */
	private AudioPlayerCallback playerCallback = new AudioControlListener(this);
	
	private BaseAudioControl(Context context) {
		this.context = context;
	}

	public static AudioPlayer clearPlayer(BaseAudioControl control, AudioPlayer player) {
		// Clears the player so isPlaying reports false; it returns null whatever is passed.
		control.player = null;
		return null;
	}

	public static PlaybackController getListener(BaseAudioControl control) {
		return control.listener;
	}
	
	public static BaseAudioControl getInstance(Context context) {
		// Lazy creation: only the first call's context is stored, and later calls return the same
		// instance whatever their argument.
		if (instance == null) {
			instance = new BaseAudioControl(context);
		}
		
		return instance;
	}
	
	private long getPosition() {
		return position;
	}

	public static long getPosition(BaseAudioControl control) {
		return control.position;
	}

	public static Context getContext(BaseAudioControl control) {
		return control.context;
	}

	private boolean isPlaying() {
		// True while a player object exists, not only while MediaPlayer is running; play and
		// clearPlayer set it to null.
		return player != null;
	}
	public final void stop() {
		if (player != null) {
			AudioPlayer audioPlayer = this.player;
			// A player whose MediaPlayer was never made has nothing to stop, so no onStopped is
			// sent.
			if (audioPlayer.player != null) {
				audioPlayer.stop();
				if (audioPlayer.listener != null) {
					audioPlayer.listener.onStopped();
				}
			}
		}
	}
	public final void setListener(final PlaybackController listener) {
		// Keeps the old listener before replacing it; calling setListener twice before play loses
		// the first.
		previousListener = this.listener;
		this.listener = listener;
	}
	public final void play(FileMessageInfo player) {
		// Without a mounted SD card, only a toast is shown and no state changes.
		if (!CommonUtils.isSdcardMounted()) {
			CommonUtils.showToast(context, R.string.image_save_sdcard_deny);
			return;
		}
		// 是否有音频正在播放
		boolean playing = isPlaying();
		AudioStatusAction audio = null;
		// update finished position
		if (previousListener != null) {
			// position holds the length of the message the last play started, so that message's
			// listener is told its full duration first.
			previousListener.onDuration(position);
		}
			
		// A repeat tap on the same item stops the player and ends here, acting as a stop toggle; a
		// different listener falls through and starts the new message.
		if (playing) {
			// 停止正在播放的音频
			stop();
			this.player = null;
			// 监听者未变化时只停止播放
			if (previousListener == listener) {
				return;
			}
		}
		// 显示正在加载状态，等待播放
		player.status = 7;
		// The context must be a MessageMain, or this cast throws ClassCastException.
		audio = new AudioStatusAction((
				MessageMain) context);
		audio.setPlayer(player);
		audio.onData(null);
		
		this.player = new AudioPlayer(context);
		// 设置音频来源
		String audioFilePath = player.fileTag;
		// Example: a null tag, an empty tag or any other tag takes the built path; only the exact
		// marker string selects the raw resource.
		if (TextUtils.isEmpty(audioFilePath) || !audioFilePath.equals("yi_liao_audio_file_path")) {
			this.player.dataPath = ShareUtils.buildDisplayName(player);
		} else {
			AssetFileDescriptor file = context.getResources().openRawResourceFd(R.raw.common_ecp_helper_audio);
			this.player.fileDescriptor = file;
		}
		
		this.player.listener = playerCallback;
		// 创建新的媒体播放器并开始播放
		AudioPlayer audioPlayer = this.player;
		audioPlayer.stop();
		audioPlayer.player = new MediaPlayer();
		audioPlayer.player.setLooping(false);
		// Not looping and on the music stream, so a message plays once at media volume.
		audioPlayer.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		audioPlayer.player.setOnPreparedListener(new AudioPreparedListener(audioPlayer));
		audioPlayer.player.setOnCompletionListener(new AudioCompletionListener(audioPlayer));
		audioPlayer.player.setOnErrorListener(new AudioErrorListener(audioPlayer));
		// prepare blocks until the source is ready, so start follows directly; any failure on the
		// way goes to the catch block.
		try {
			if (audioPlayer.fileDescriptor != null) {
				audioPlayer.player.setDataSource(audioPlayer.fileDescriptor.getFileDescriptor(),
						audioPlayer.fileDescriptor.getStartOffset(), audioPlayer.fileDescriptor.getLength());
				audioPlayer.player.prepare();
				audioPlayer.player.start();
			} else if (audioPlayer.dataPath == null) {
				if (audioPlayer.listener != null) {
					audioPlayer.listener.onError(audioPlayer.context.getString(R.string.play_error));
				}
			} else {
				audioPlayer.player.setDataSource(audioPlayer.dataPath);
				audioPlayer.player.prepare();
				audioPlayer.player.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
			audioPlayer.stop();
			if (audioPlayer.listener != null) {
				audioPlayer.listener.onError(audioPlayer.context.getString(R.string.play_error));
			}
		}
		// Stored even when playback failed, so the next play reports this message's length to
		// previousListener.
		position = player.mediaLen;
	}
}
