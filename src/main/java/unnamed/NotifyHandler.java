/*
 * handleData ignores its input; sendNotification starts a WapPushTask for the given account, and
 * event code 65579 is answered with result 57 and no Bundle.
 */
package unnamed;

import com.quavivex.android.ecp.KernelService;

public final class NotifyHandler extends ServiceListener {
    public NotifyHandler(KernelService ks) {
        super(ks);
    }

    @Override
    public void register() {
    }

    @Override
    public void handleData(Object obj) {
    }

    /**
     * Only account is passed on to WapPushTask; obj is ignored.
     */
    public void sendNotification(Object obj, String account) {
        ((KernelService) this.service).taskExecutor.submitAt(new WapPushTask((KernelService) this.service, account), this.itemId);
    }

    @Override
    public boolean handleEvent(AsyncTaskState e, TaskExecutor listener) {
        switch (e.getRetryCount()) {
            case 65579:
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
