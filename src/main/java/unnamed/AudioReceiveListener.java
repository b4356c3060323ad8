package unnamed;

import com.quavivex.android.ecp.customview.AudioReciveView;

/**
 * Playback callbacks for a received-audio view. They update the duration label and the wave
 * animation.
 */
public final class AudioReceiveListener implements PlaybackController {
	
	public AudioReceiveListener(AudioReciveView view) {
		this.view = view;
	}
	
	final AudioReciveView view;
	
	@Override
	public void onDuration(long time) {
		// Ignores the time argument and shows the stored media length. For example, 45000 ms gives
		// timeFormat 45, always behind a fixed "00:" prefix.
		AudioReciveView.setDurationText(view, (new StringBuilder("00:"))
				.append(this.view.timeFormat.format(AudioReciveView.getAudioInfo(view).mediaLen / 1000L))
				.toString());
		AudioReciveView.getDurationView(view).setText(
				AudioReciveView.getDurationText(view));
		AudioReciveView.stopWaveAnimationFor(view);
	}

	@Override
	public void onProgress(long time) {
		// Same as onDuration: the argument is ignored.
		AudioReciveView.setDurationText(view, (new StringBuilder("00:"))
				.append(this.view.timeFormat.format(AudioReciveView.getAudioInfo(view).mediaLen / 1000L))
				.toString());
		AudioReciveView.getDurationView(view).setText(
				AudioReciveView.getDurationText(view));
		AudioReciveView.stopWaveAnimationFor(view);
	}

	@Override
	public void play() {
		AudioReciveView.startWaveAnimationFor(view);
	}

	@Override
	public void seekTo(long position) {
		// Shows the seek position in seconds with the same fixed prefix.
		String s = (new StringBuilder("00:")).append(
				view.timeFormat.format(position / 1000L)).toString();
		AudioReciveView.getDurationView(view).setText(s);
	}

	@Override
	public void setSource(FileMessageInfo fileMessageInfo) {
	}
}
