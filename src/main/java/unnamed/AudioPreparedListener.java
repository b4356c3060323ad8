package unnamed;

import android.media.MediaPlayer;

/**
 * Handler to notify the UI on done preparations.
 */
public final class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
    final AudioPlayer owner;

    public AudioPreparedListener(AudioPlayer owner) {
        this.owner = owner;
    }

    /**
     * Start processing audio information.
     * 
     * @param p1
     *            the caller player
     */
    @Override
    public void onPrepared(MediaPlayer p1) {
        // start the progress updates
        owner.handler.sendEmptyMessage(0);
        // The loop starts before onPrepared. stop() at the top of prepare() removes the old loop's
        // messages, so only one loop runs.
        if (owner.listener != null) {
            owner.listener.onPrepared();
        }
    }
}
