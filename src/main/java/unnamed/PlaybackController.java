/*
 * Receives position and duration updates, play and seek commands, and the file source.
 */
package unnamed;

public abstract interface PlaybackController {
	public abstract void onProgress(long position);

	public abstract void onDuration(long duration);

	public abstract void play();

	public abstract void seekTo(long position);

	public abstract void setSource(FileMessageInfo fileInfo);
}
