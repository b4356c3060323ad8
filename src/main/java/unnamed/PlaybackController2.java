/*
 * Contract for a playback controller. It is bound to a session and page item, tracks are queued or
 * set as PrefetchBuffers, and callers can query playing, paused and buffering state and the URL,
 * register an error listener and release it.
 */
package unnamed;

public abstract interface PlaybackController2
{
    public abstract void bind(PlaybackSession session, PageItem data);
    
    public abstract TrackInfo getQueue();
    
    public abstract void queueTrack(PrefetchBuffer prefetchBuffer);
    
    public abstract void setTrack(PrefetchBuffer prefetchBuffer);
    
    public abstract PrefetchBuffer getTrack();
    
    public abstract void release();
    
    public abstract boolean isPlaying();
    
    public abstract boolean isPaused();
    
    public abstract boolean isBuffering();
    
    public abstract String getUrl();
    
    public abstract void setListener(ErrorEvent errorEvent);
}
