/*
 * Listens for event code 54. Given a Bundle with an "account" entry while LoginState.hasUpdate is
 * set, it submits a subscribe request for that account through the kernel service's business core.
 * When the matching event comes back, it unregisters itself.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class AccountRequestHandler extends ServiceListener {
    public AccountRequestHandler(KernelService kernelService) {
        super(kernelService);
    }

    @Override
    public final void register() {
        ((KernelService) this.service).eventBus.putResponse(54, this);
    }

    @Override
    public final void handleData(Object obj) {
        if (LoginState.hasUpdate && (obj instanceof Bundle)) {
            String string = ((Bundle) obj).getString("account");
            ((KernelService) this.service).businessCore.submit(((KernelService) this.service).connection, ((KernelService) this.service).serviceHandler, new EcpSubscribeRequest(string));
        }
    }

    @Override
    public final boolean handleFailure(AsyncTaskState event, TaskExecutor eventListener) {
        return false;
    }

    /**
     * Same as handleData but delayed by i seconds; for example, i = 3 gives a 3000 ms delay.
     * Non-Bundle input or a cleared hasUpdate flag submits nothing.
     */
    private void scheduleAccount(Object obj, int i) {
        if (LoginState.hasUpdate && (obj instanceof Bundle)) {
            String string = ((Bundle) obj).getString("account");
            ((KernelService) this.service).businessCore.submit(((KernelService) this.service).connection, ((KernelService) this.service).serviceHandler, new EcpSubscribeRequest(string), i * 1000L);
        }
    }

    @Override
    public final boolean handleEvent(AsyncTaskState event, TaskExecutor eventListener) {
        // Only code 54 is consumed; any other code returns false and is left unhandled here.
        switch (event.getRetryCount()) {
            case 54:
                unregister();
                return true;
            default:
                return false;
        }
    }
}
