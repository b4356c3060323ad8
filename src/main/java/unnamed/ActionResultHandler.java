/*
 * Turns an incoming Bundle into an SmsStatusTask on the service's task executor and, when that
 * task reports event code 65550, forwards its result Bundle to the service as result 56.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class ActionResultHandler extends ServiceListener {
    public ActionResultHandler(KernelService ks) {
        super(ks);
    }

    @Override
    public void register() {
    }

    @Override
    public void handleData(Object obj) {
        // No type check here: a non-Bundle argument throws ClassCastException, and null fails at
        // the first getString.
        Bundle b = (Bundle) obj;
        ((KernelService) this.service).taskExecutor.submitAt(new SmsStatusTask(this.service, b.getString("action"), b.getInt("message_id"), b.getInt("result")), this.itemId);
    }

    @Override
    public boolean handleEvent(AsyncTaskState e, TaskExecutor listener) {
        switch (e.getRetryCount()) {
            case 65550:
                ((KernelService) this.service).sendResult(56, ((SmsStatusResult) e).bundle);
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean handleFailure(AsyncTaskState e, TaskExecutor listener) {
        switch (e.getRetryCount()) {
            default:
                return false;
        }
    }
}
