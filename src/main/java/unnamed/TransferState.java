/*
 * Tracks one file transfer: path, name, a byte status, total size and progress. The accessors are
 * private, so other code in the package reads and writes the package-private fields directly. The
 * no-argument constructor leaves numbers at 0 and strings null.
 */
package unnamed;

public final class TransferState {
    String path;
    String name;
    byte status;
    long size;
    int progress;

    public TransferState() {
    }

    private TransferState(byte b, long j, int i) {
        this.status = b;
        this.size = j;
        this.progress = i;
    }

    private String getPath() {
        return this.path;
    }

    private void setStatus(byte b) {
        this.status = b;
    }

    private void setProgress(int i) {
        this.progress = i;
    }

    private void setSize(long j) {
        this.size = j;
    }

    private void setPath(String str) {
        this.path = str;
    }

    private String getName() {
        return this.name;
    }

    private void setName(String str) {
        this.name = str;
    }

    private byte getStatus() {
        return this.status;
    }

    private long getSize() {
        return this.size;
    }

    private int getProgress() {
        return this.progress;
    }
}
