package unnamed;

import com.quavivex.android.ecp.customview.AudioSendView;

/**
 * Playback callbacks for a sent-audio view. They update the duration label and the wave animation.
 */
public final class AudioSendListener implements PlaybackController {
	
	public AudioSendListener(AudioSendView view) {
		this.view = view;
	}
	
	final AudioSendView view;
	
	@Override
	public void onDuration(long time) {
		// Ignores the time argument and shows the stored media length. For example, 45000 ms gives
		// timeFormat 45, always behind a fixed "00:" prefix.
		AudioSendView.setDurationText(view, (new StringBuilder("00:"))
				.append(this.view.timeFormat.format(AudioSendView.getAudioInfo(view).mediaLen / 1000L))
				.toString());
		AudioSendView.getDurationView(view).setText(
				AudioSendView.getDurationText(view));
		AudioSendView.stopWaveAnimationFor(view);
	}

	@Override
	public void onProgress(long time) {
		// Same as onDuration: the argument is ignored.
		AudioSendView.setDurationText(view, (new StringBuilder("00:"))
				.append(this.view.timeFormat.format(AudioSendView.getAudioInfo(view).mediaLen / 1000L))
				.toString());
		AudioSendView.getDurationView(view).setText(
				AudioSendView.getDurationText(view));
		AudioSendView.stopWaveAnimationFor(view);
	}

	@Override
	public void play() {
		AudioSendView.startWaveAnimationFor(view);
	}

	@Override
	public void seekTo(long position) {
		// Shows the seek position in seconds with the same fixed prefix.
		String s = (new StringBuilder("00:")).append(
				view.timeFormat.format(position / 1000L)).toString();
		AudioSendView.getDurationView(view).setText(s);
	}

	@Override
	public void setSource(FileMessageInfo fileMessageInfo) {
	}
}
