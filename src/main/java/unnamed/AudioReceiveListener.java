/*
 * Drives an AudioReciveView from playback callbacks. play starts its wave animation. onDuration
 * and onProgress write the stored media length as minutes:seconds into the duration view and stop
 * the animation, and seekTo shows the given position in the same form. setSource does nothing.
 */
package unnamed;

import com.quavivex.android.ecp.customview.AudioReciveView;

public final class AudioReceiveListener implements PlaybackController {
	
	public AudioReceiveListener(AudioReciveView view) {
		this.view = view;
	}
	
	final AudioReciveView view;
	
	@Override
	public void onDuration(long time) {
		// Ignores the time argument and shows the stored media length. For example, 45000 ms gives
		// "00:45", minutes and seconds.
		AudioReciveView.setDurationText(view, (new StringBuilder(this.view.timeFormat.format(AudioReciveView.getAudioInfo(view).mediaLen / 60000L)))
				.append(":").append(this.view.timeFormat.format(AudioReciveView.getAudioInfo(view).mediaLen / 1000L % 60L))
				.toString());
		AudioReciveView.getDurationView(view).setText(
				AudioReciveView.getDurationText(view));
		AudioReciveView.stopWaveAnimationFor(view);
	}

	@Override
	public void onProgress(long time) {
		// Like onDuration, this formats the stored mediaLen rather than the time argument, so the
		// label shows the full length on every progress call; the text is also kept as the view's
		// duration text.
		AudioReciveView.setDurationText(view, (new StringBuilder(this.view.timeFormat.format(AudioReciveView.getAudioInfo(view).mediaLen / 60000L)))
				.append(":").append(this.view.timeFormat.format(AudioReciveView.getAudioInfo(view).mediaLen / 1000L % 60L))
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
		// Shows the seek position in minutes and seconds the same way.
		String s = (new StringBuilder(view.timeFormat.format(position / 60000L))).append(":").append(
				view.timeFormat.format(position / 1000L % 60L)).toString();
		AudioReciveView.getDurationView(view).setText(s);
	}

	@Override
	public void setSource(FileMessageInfo fileMessageInfo) {
	}
}
