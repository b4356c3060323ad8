package unnamed;

/**
 * The audio player callback interface.
 */
public interface AudioPlayerCallback {
    /**
     * Callback when completed.
     */
    public void onCompletion();

    /**
     * Callback when there was an error.
     * 
     * @param message
     *            The message text
     */
    public void onError(String message);

    /**
     * Callback when the progress changed.
     * 
     * @param position
     *            the current position in milliseconds
     */
    public void onProgress(long position);

    /**
     * Callback when the player is stopped.
     */
    public void onStopped();

    /**
     * Callback when the player got prepared.
     */
    public void onPrepared();
}
