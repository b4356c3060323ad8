/*
 * Drives a call-log pipeline on the kernel service's executor. handleData and refreshLoginState
 * store the canLogin flag from a Bundle and submit a ServiceNumberFilter, passing 100 or 1 as its
 * second argument. A result with id 16486 is a CallLogGroup whose copyTree() feeds a new
 * CallStatsTask. A CallStatsResult with id 65558 that reports success is forwarded to the service
 * as result 319.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class CallLogHandler extends ServiceListener {
    /**
     * Holds the last value read from the canLogin key; both entry points overwrite it before each
     * submission, and getInt yields 0 when the key is absent.
     */
    private int canLogin;

    public CallLogHandler(KernelService ks) {
        super(ks);
    }

    @Override
    public void register() {
    }

    @Override
    public void handleData(Object obj) {
        if (obj instanceof Bundle) {
            this.canLogin = ((Bundle) obj).getInt("canLogin");
            ((KernelService) this.service).taskExecutor.submitAt(new ServiceNumberFilter(this.service, 100, this.canLogin), this.itemId);
        }
    }

    /**
     * Same flow as handleData, but the filter is built with 1 instead of 100.
     */
    public void refreshLoginState(Object obj, int priority) {
        if (obj instanceof Bundle) {
            this.canLogin = ((Bundle) obj).getInt("canLogin");
            ((KernelService) this.service).taskExecutor.submitAt(new ServiceNumberFilter(this.service, 1, this.canLogin), this.itemId);
        }
    }

    @Override
    public boolean handleEvent(AsyncTaskState e, TaskExecutor listener) {
        boolean z = true;
        switch (e.getRetryCount()) {
            case 65558:
                // An unsuccessful result is still reported as handled; it just sends nothing.
                if (((CallStatsResult) e).success) {
                    ((KernelService) this.service).sendResult(319, null);
                    break;
                }
                break;
            case 16486:
                AppLog.logFatal("读取最近100个通话记录");
                // This case assumes that any result with id 16486 is a CallLogGroup; the cast
                // fails for anything else.
                CallLogGroup group = (CallLogGroup) e;
                ((KernelService) this.service).taskExecutor.submitAt(new CallStatsTask(this.service, (CallLogGroup) group.copyTree()), this.itemId);
                break;
            default:
                z = false;
                break;
        }
        return z;
    }

    @Override
    public boolean handleFailure(AsyncTaskState e, TaskExecutor listener) {
        switch (e.getRetryCount()) {
            default:
                return false;
        }
    }
}
