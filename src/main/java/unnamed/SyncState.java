/*
 * Mutable holder of one sync's etag, version, counters and update time.
 */
package unnamed;

public final class SyncState {
    public String etag;
    public int version;
    public String lastModified;
    public int retryCount;
    public int total;
    public int done;
    public long updatedAt;
}
