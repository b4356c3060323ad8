/*
 * Relays audio player events to the playback listener of the given BaseAudioControl. The listener
 * is looked up again on every call rather than cached, and each step that uses it is skipped while
 * it is null. Preparation starts playback, and progress reports are passed on as a seek. Error,
 * completion and stop each clear the control's player first and then report the control's current
 * position to the listener.
 */
package unnamed;

import com.quavivex.android.ecp.customview.BaseAudioControl;

public final class AudioControlListener implements AudioPlayerCallback {
    final BaseAudioControl audioControl;

	public AudioControlListener(BaseAudioControl audioControl) {
		this.audioControl = audioControl;
	}

	@Override
	public final void onPrepared() {
		if (BaseAudioControl.getListener(audioControl) != null) {
			BaseAudioControl.getListener(audioControl).play();
		}
	}

	@Override
	public final void onProgress(long currentPosition) {
		if (BaseAudioControl.getListener(audioControl) != null) {
			BaseAudioControl.getListener(audioControl).seekTo(currentPosition);
		}
	}

	@Override
	public final void onError(String error) {
		// On an error, the error text is also shown as a toast in the control's context before the
		// position is reported.
		BaseAudioControl.clearPlayer(audioControl, null);
		CommonUtils.showToast(BaseAudioControl.getContext(audioControl), error);
		if (BaseAudioControl.getListener(audioControl) != null) {
			BaseAudioControl.getListener(audioControl).onProgress(
					BaseAudioControl.getPosition(audioControl));
		}
	}

	@Override
	public final void onCompletion() {
		BaseAudioControl.clearPlayer(audioControl, null);
		if (BaseAudioControl.getListener(audioControl) != null) {
			BaseAudioControl.getListener(audioControl).onProgress(
					BaseAudioControl.getPosition(audioControl));
		}
	}

	@Override
	public final void onStopped() {
		BaseAudioControl.clearPlayer(audioControl, null);
		if (BaseAudioControl.getListener(audioControl) != null) {
			BaseAudioControl.getListener(audioControl).onProgress(
					BaseAudioControl.getPosition(audioControl));
		}
	}
}
