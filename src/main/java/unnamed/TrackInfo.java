package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The buffers a PlaybackController2 has queued (queueTrack), oldest first.
 */
public final class TrackInfo extends ConcurrentLinkedQueue<PrefetchBuffer> {
	private static final long serialVersionUID = 1L;
}
