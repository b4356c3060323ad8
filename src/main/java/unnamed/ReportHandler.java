/*
 * Each call to handleData, whatever the argument, submits an UpdateConversationTask, and its
 * completion code 65613 is answered with result 57 and a null Bundle; failures return false.
 */
package unnamed;

import com.quavivex.android.ecp.KernelService;

public final class ReportHandler extends ServiceListener {
    public ReportHandler(KernelService ks) {
        super(ks);
    }

    @Override
    public void register() {
    }

    @Override
    public void handleData(Object obj) {
        ((KernelService) this.service).taskExecutor.submitAt(new UpdateConversationTask((KernelService) this.service), this.itemId);
    }

    @Override
    public boolean handleEvent(AsyncTaskState e, TaskExecutor listener) {
        // Any other event code returns false and is left unhandled here.
        switch (e.getRetryCount()) {
            case 65613:
                ((KernelService) this.service).sendResult(57, null);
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
