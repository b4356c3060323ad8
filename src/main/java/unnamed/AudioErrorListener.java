/*
 * Releases the owning AudioPlayer's player on a MediaPlayer error and sends its callback the
 * preparing-failed string; returning true keeps MediaPlayer from also reporting completion.
 */
package unnamed;

import android.media.MediaPlayer;

/** Handler to notify the UI on errors. */
public final class AudioErrorListener implements MediaPlayer.OnErrorListener {
    final AudioPlayer owner;

    public AudioErrorListener(AudioPlayer owner) {
        this.owner = owner;
    }

    @Override
    public boolean onError(MediaPlayer p1, int what, int extra) {
        owner.stop();
        if (owner.listener != null) {
            owner.listener.onError(owner.context.getString(R.string.audio_preparing_failed));
        }
        return true;
    }
}
