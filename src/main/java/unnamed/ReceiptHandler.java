/*
 * Stores each incoming Bundle through an SmsRecordTask and claims that task's completion and
 * failure codes, 65557 and -65557, without further action.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class ReceiptHandler extends ServiceListener {
    public ReceiptHandler(KernelService ks) {
        super(ks);
    }

    @Override
    public void register() {
    }

    @Override
    public void handleData(Object obj) {
        // Null and non-Bundle inputs are dropped without scheduling anything.
        if (obj != null && (obj instanceof Bundle)) {
            ((KernelService) this.service).taskExecutor.submitAt(new SmsRecordTask(this.service, (Bundle) obj), this.itemId);
        }
    }

    @Override
    public boolean handleEvent(AsyncTaskState e, TaskExecutor listener) {
        // Returning true for 65557 marks the event as handled even though nothing else happens.
        switch (e.getRetryCount()) {
            case 65557:
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean handleFailure(AsyncTaskState e, TaskExecutor listener) {
        switch (e.getRetryCount()) {
            case -65557:
                return true;
            default:
                return false;
        }
    }
}
