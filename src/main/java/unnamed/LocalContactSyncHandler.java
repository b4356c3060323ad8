/*
 * Schedules a local contact load two seconds after each account Bundle arrives and reacts to its
 * events: code 16488 starts a LocalContactSyncTask2 on a copy of the returned FavoriteGroup tree
 * for the stored account, and code 65548 passes control to the service's contactSyncTask.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.util.concurrent.TimeUnit;

public final class LocalContactSyncHandler extends ServiceListener {
    /**
     * Static, so the last account received is shared by every instance and is the one read when
     * event 16488 arrives.
     */
    private static String account;
    private LocalContactLoadTask syncTask;

    public LocalContactSyncHandler(KernelService ks) {
        super(ks);
    }

    @Override
    public void register() {
    }

    @Override
    public void handleData(Object obj) {
        if (obj != null && (obj instanceof Bundle)) {
            account = ((Bundle) obj).getString("account");
            // Only a missing or finished task is replaced; otherwise the same task object is
            // submitted again.
            if (this.syncTask == null || this.syncTask.isDone()) {
                this.syncTask = new LocalContactLoadTask((KernelService) this.service);
            }
            ((KernelService) this.service).taskExecutor.submitAfter(this.syncTask, TimeUnit.SECONDS.toMillis(2), this.itemId);
        }
    }

    @Override
    public boolean handleEvent(AsyncTaskState e, TaskExecutor listener) {
        boolean z = true;
        switch (e.getRetryCount()) {
            case 65548:
                ((KernelService) this.service).contactSyncTask.handleData(null);
                return z;
            case 16488:
                ((KernelService) this.service).taskExecutor.submitAt(new LocalContactSyncTask2(19, this.service, (FavoriteGroup) ((FavoriteGroup) e).copyTree(), account), this.itemId);
                break;
            default:
                z = false;
                break;
        }
        return z;
    }

    @Override
    public boolean handleFailure(AsyncTaskState e, TaskExecutor listener) {
        boolean z = true;
        switch (e.getRetryCount()) {
            // Failure code -65548 prints the stack trace and -16381 is absorbed silently; both
            // return true, other codes return false.
            case -65548:
                e.getException().printStackTrace();
                break;
            case -16381:
                break;
            default:
                z = false;
                break;
        }
        return z;
    }
}
