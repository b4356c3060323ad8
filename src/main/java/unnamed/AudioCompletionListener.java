package unnamed;

import android.media.MediaPlayer;

/** Handler to notify the UI on completion. */
public final class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
    public AudioCompletionListener(AudioPlayer owner) {
        this.owner = owner;
    }

    final AudioPlayer owner;

    /**
     * Stop the player.
     * 
     * @param p1
     *            the caller player
     */
    @Override
    public void onCompletion(MediaPlayer p1) {
        // The player is released before onCompletion, so the listener sees a null player.
        owner.stop();
        if (owner.listener != null) {
            owner.listener.onCompletion();
        }
    }
}
