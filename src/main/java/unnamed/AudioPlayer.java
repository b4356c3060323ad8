package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;

/**
 * Audio Player class that plays audio data from a file path or an asset.
 */
public final class AudioPlayer {
    /** The player object. */
    public MediaPlayer player;
    /** The audio file name. */
    public String dataPath;
    /** The Context to create the media player */
    public Context context;
    /** The progress update interval in milliseconds. */
    long updateInterval = 500;
    /** The callback for audio information. */
    public AudioPlayerCallback listener;
    /** The file descriptor of the asset to play. */
    public AssetFileDescriptor fileDescriptor;
    /** Message to start the progress updater. */
    private static final int PROGRESS_MSG = 0;
    /** Handler to send the notification on the UI thread. */
    Handler handler = new ProgressHandler(this);

    /**
     * Constructor.
     * 
     * @param context
     *            The context to create the media player
     */
    public AudioPlayer(Context context) {
        this.context = context;
    }

    /**
     * Set the progress update interval.
     * 
     * @param updateInterval
     *            the update interval in milliseconds
     */
    private void setUpdateInterval(long updateInterval) {
        this.updateInterval = updateInterval;
    }

    /**
     * Set the AudioPlayerListener interface implementation.
     * 
     * @param listener
     *            the implementation reference or null for no notifier
     */
    private void setListener(AudioPlayerCallback listener) {
        this.listener = listener;
    }

    /**
     * Set the file descriptor of the asset to play. If set, the data path is ignored.
     * 
     * @param fileDescriptor
     *            the descriptor
     * @see #setDataPath(String)
     */
    private void setFileDescriptor(AssetFileDescriptor fileDescriptor) {
        this.fileDescriptor = fileDescriptor;
    }

    /**
     * Set the path of the audio file to play.
     * 
     * @param dataPath
     *            the name and path to the file
     */
    private void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    /**
     * Prepare the player: create and set up the media player.
     */
    private void prepare() {
        // just to make sure
        stop();
        // stop() above releases any earlier player, so at most one native player is held at a
        // time.
        player = new MediaPlayer();
        // disallow looping
        player.setLooping(false);
        // Plays on the music stream, so the media volume controls it.
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // set up the callbacks
        player.setOnPreparedListener(new AudioPreparedListener(this));
        // Completion and error both call stop(), which releases the player and cancels progress
        // messages.
        player.setOnCompletionListener(new AudioCompletionListener(this));
        player.setOnErrorListener(new AudioErrorListener(this));
        try {
            // The asset descriptor takes precedence over dataPath when both are set.
            if (fileDescriptor != null) {
                // load the audio from the assets folder
                player.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(),
                        fileDescriptor.getLength());
            } else if (dataPath != null) {
                // load from local storage
                player.setDataSource(dataPath);
            } else {
                // With no source, the player is created but never started; a later stop() releases
                // it.
                if (listener != null) {
                    listener.onError(context.getString(R.string.audio_preparing_failed));
                }
                return;
            }
            // prepare() blocks the calling thread until the source is ready; playback starts at
            // once after it.
            player.prepare();
            player.start();
        } catch (Exception e) {
            // Reached on any failure in setDataSource, prepare or start.
            e.printStackTrace();
            // stop & cleanup
            stop();
            // notify the error listener about the problems
            if (listener != null) {
                listener.onError(context.getString(R.string.audio_preparing_failed));
            }
        }
    }

    /**
     * Stop the player and call the listener's onStopped() method.
     */
    private void stopWithCallback() {
        // onStopped fires only if a player existed, so a second call reports nothing.
        if (player != null) {
            stop();
            if (listener != null) {
                listener.onStopped();
            }
        }
    }

    /**
     * Stops the player.
     */
    public void stop() {
        // Removing the pending message ends the progress loop, which would otherwise read a null
        // player.
        if (player != null) {
            player.reset();
            player.release();
            player = null;
            handler.removeMessages(PROGRESS_MSG);
        }
    }

    /**
     * @return Returns the total sound length, or zero if not available.
     */
    private long getDuration() {
        // Milliseconds; 0 when no player exists.
        return player != null ? player.getDuration() : 0;
    }

    /**
     * @return Returns the currently played position. Default is zero.
     */
    private long getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }
}
