/*
 * Starts playback of an AudioSendView's audio when its message layout is tapped; taps on any other
 * view are ignored.
 */
package unnamed;

import android.view.View;

import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.customview.AudioSendView;

public final class AudioSendClickListener implements View.OnClickListener {
	public AudioSendClickListener(AudioSendView view) {
		this.view = view;
	}

	final AudioSendView view;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			return;

		case R.id.msgLayout: {
			if (view.audioControl != null
					&& AudioSendView.getAudioInfo(view) != null) {
				// The view's callback is registered before play so that playback updates reach
				// this view; nothing happens when the control or the audio info is null.
				view.audioControl
						.setListener(view.playbackCallback);
				this.view.audioControl.play(AudioSendView
						.getAudioInfo(view));
			}
			break;
		}
		}
	}

}
