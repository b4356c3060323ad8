/*
 * Takes a Bundle's url value, fetches with it through FetchPhoneKeyTask, and when event 65566
 * arrives sends the result's Bundle to the service as result 102; failures return false.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class UrlHandler extends ServiceListener {
    public UrlHandler(KernelService ks) {
        super(ks);
    }

    @Override
    public void register() {
    }

    @Override
    public void handleData(Object obj) {
        // Null and non-Bundle inputs are ignored; a missing url key still submits the task with a
        // null url.
        if (obj != null && (obj instanceof Bundle)) {
            ((KernelService) this.service).taskExecutor.submitAt(new FetchPhoneKeyTask(((Bundle) obj).getString("url")), this.itemId);
        }
    }

    @Override
    public boolean handleEvent(AsyncTaskState e, TaskExecutor listener) {
        switch (e.getRetryCount()) {
            case 65566:
                ((KernelService) this.service).sendResult(102, ((FetchPhoneKeyResult) e).bundle);
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean handleFailure(AsyncTaskState e, TaskExecutor listener) {
        return false;
    }
}
