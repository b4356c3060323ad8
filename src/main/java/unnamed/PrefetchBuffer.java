/*
 * Ties one key's ByteBuffer to a PlaybackSession source, an optional StreamAccess channel and a
 * ContentController sink, and counts how many users hold it. acquire and releaseRef move refCount
 * up and down, and refreshContent tears the channel and sink down. getRetryCount reports 4097 as
 * the type code.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds a 64 KiB buffer (65536 bytes) for one key. State goes to REALIZED when a channel is set,
 * PREFETCHED in markPrefetched and INVAILD in refreshContent. resetState returns it to UNREALIZED with
 * no references.
 */
public final class PrefetchBuffer extends AbstractResponse implements StreamHandle {
    public static final int TYPE_PREFETCH = 4097;
    /**
     * hashCode value captured once at construction, so it stays fixed afterwards.
     */
    final int hashId;
    public final String key;
    public boolean closed;
    /**
     * Starts true and is cleared only by markPrefetched. While it is true, isInactive reports the
     * buffer inactive.
     */
    public final AtomicBoolean ready = new AtomicBoolean(true);
    public final AtomicInteger refCount = new AtomicInteger(0);
    public final ByteBuffer buffer;
    public StreamAccess channel;
    public ContentController sink;
    public PlaybackSession source;
    public RealizeState state;
    public boolean dirty;
    static final int BUFFER_SIZE = 65536;

    public PrefetchBuffer(String key, final PlaybackSession source) {
        this.buffer = ByteBuffer.allocate(BUFFER_SIZE);
        this.key = key;
        this.source = source;
        this.hashId = hashCode();
        this.state = RealizeState.UNREALIZED;
    }

    private void setChannel(final StreamAccess channel) {
        this.channel = channel;
        this.state = RealizeState.REALIZED;
    }

    private void setSource(PlaybackSession source) {
        this.source = source;
    }

    private void setSink(final ContentController sink) {
        this.sink = sink;
    }

    /**
     * Clamps a negative count back to 0 before incrementing, so surplus releaseRef calls do not
     * carry over to the next user. It returns the count before the increment, so the first holder
     * gets 0.
     */
    private int acquire() {
        if (this.refCount.get() < 0) {
            this.refCount.set(0);
        }
        return this.refCount.getAndIncrement();
    }

    private void markDirty() {
        this.dirty = true;
    }

    private boolean isDirty() {
        return this.dirty;
    }

    private boolean isInactive() {
        // Active needs ready to be false, which only markPrefetched does, and a state other than
        // INVAILD.
        return this.state == RealizeState.INVAILD || this.ready.get();
    }

    private RealizeState getState() {
        return this.state;
    }

    private void resetState() {
        this.state = RealizeState.UNREALIZED;
        this.ready.set(true);
        this.refCount.set(0);
        this.dirty = false;
        // valid is inherited; setting it to true undoes markPrefetched.
        this.valid = true;
    }

    private PlaybackSession getSource() {
        return this.source;
    }

    private StreamAccess getChannel() {
        return this.channel;
    }

    @Override
    public final int getRetryCount() {
        return PrefetchBuffer.TYPE_PREFETCH;
    }

    @Override
    public final void close(boolean b) throws IOException {
        if (this.channel != null) {
            this.channel.close(b);
        }
    }

    private ContentController getSink() {
        return this.sink;
    }

    @Override
    public final void refreshContent() {
        // The buffer is marked INVAILD first. Close errors are printed and ignored so the teardown
        // continues. The sink is refreshed only if hasContent is true, and both references are
        // dropped before the superclass refresh runs.
        this.state = RealizeState.INVAILD;
        if (this.channel != null) {
            try {
                this.channel.close(false);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        this.channel = null;
        if (this.sink != null && this.sink.hasContent()) {
            this.sink.refreshContent();
        }
        this.sink = null;
        super.refreshContent();
    }

    public final boolean hasRefs() {
        return this.refCount.get() > 0;
    }

    /**
     * Clears dirty and returns the count before the decrement. The count can go negative, and
     * acquire resets it later.
     */
    public final int releaseRef() {
        this.dirty = false;
        return this.refCount.getAndDecrement();
    }

    @Override
    public final boolean isFinished() {
        return false;
    }

    /**
     * Counterpart to resetState: clears valid and ready.
     */
    public final void markPrefetched() {
        this.state = RealizeState.PREFETCHED;
        this.valid = false;
        this.ready.set(false);
    }
}
