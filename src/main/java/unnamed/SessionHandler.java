/*
 * Loads SMS data through SmsLoadTask, started in local mode by handleData or in remote mode for an
 * account by sendTextWithFlag; when event 65549 arrives, a non-empty account from the event
 * triggers smsStore.sendNotification for it, and result 57 is sent either way.
 */
package unnamed;

import com.quavivex.android.ecp.KernelService;

import java.util.concurrent.TimeUnit;

public final class SessionHandler extends ServiceListener {
    public SessionHandler(KernelService ks) {
        super(ks);
    }

    @Override
    public void register() {
    }

    @Override
    public void handleData(Object obj) {
        sendRequest(obj, false, 0, null, null);
    }

    /**
     * Only Remote and account reach the SmsLoadTask; obj, timeout and unit are not passed on.
     */
    public void sendRequest(Object obj, boolean Remote, long timeout, TimeUnit unit, String account) {
        ((KernelService) this.service).taskExecutor.submitAt(new SmsLoadTask((KernelService) this.service, Remote, account), this.itemId);
    }

    /**
     * The Remote argument is ignored and remote mode is always on, so sendTextWithFlag(x, false,
     * a) still submits a remote load for a.
     */
    public void sendTextWithFlag(Object obj, boolean Remote, String account) {
        sendRequest(null, true, 0, null, account);
    }

    private void sendMessageText(Object obj, String account) {
        sendRequest(null, false, 0, null, account);
    }

    @Override
    public boolean handleEvent(AsyncTaskState e, TaskExecutor listener) {
        boolean z = true;
        switch (e.getRetryCount()) {
            case 65549:
                String account = ((SmsLoadDoneEvent) e).account;
                if (StringUtils.isNotEmpty(account)) {
                    ((KernelService) this.service).smsStore.sendNotification(null, account);
                }
                ((KernelService) this.service).sendResult(57, null);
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
