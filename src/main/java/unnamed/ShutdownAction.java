/*
 * Shuts down the RecordManager from a request. execute sets its closedFlag, then lets exactly one
 * caller flip stopped and call stop. getRetryCount reports SERVICE_SHUTDOWN as this request's
 * code.
 */
package unnamed;

public final class ShutdownAction extends AbstractRequest {
    public static final int SERVICE_SHUTDOWN = -4086;

    public ShutdownAction(PrefetchBuffer iArrayBuffer) {
        super(iArrayBuffer);
    }

    @Override
    public final void execute() {
        // raise the record manager's closed flag, then stop it once
        RecordManager manager = RecordManager.getInstance();
        // This loop ends once closedFlag is true, whether this call or another thread set it.
        while (!manager.closedFlag.get()
               && !manager.closedFlag.compareAndSet(false, true)) {
            ;
        }
        // Only the caller whose compareAndSet wins calls stop. Any others see stopped as true and
        // leave.
        while (!manager.stopped.get()) {
            if (manager.stopped.compareAndSet(false, true)) {
                manager.stop();
                return;
            }
        }
    }

    @Override
    public final int getRetryCount() {
        return SERVICE_SHUTDOWN;
    }

}
