/*
 * While LoginState.hasUpdate is true, handleData keeps a Bundle under key 68 in
 * LoginState.pendingRequests and submits an AccountSubQueryCommand. register subscribes to result
 * code 59. handleEvent returns true for that code and false for every other, and failures are
 * never claimed.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class SyncListener extends ServiceListener {
    public SyncListener(final KernelService kernelService) {
        super(kernelService);
    }

    @Override
    public final void handleData(final Object o) {
        if (LoginState.hasUpdate) {
            if (o instanceof Bundle) {
                final Bundle bundle = (Bundle)o;
                // The command carries no fields from the bundle. The request is kept only in slot
                // 68, which a newer request overwrites.
                LoginState.pendingRequests.put(68, bundle);
                ((KernelService)this.service).businessCore.submit(((KernelService)this.service).connection, ((KernelService)this.service).serviceHandler, new AccountSubQueryCommand());
            }
        }
    }

    @Override
    public final boolean handleEvent(final AsyncTaskState asyncTaskState, final TaskExecutor taskExecutor) {
        boolean b = true;
        switch (asyncTaskState.getRetryCount()) {
            case 59:
                if (((AccountSubQueryCommand)asyncTaskState).success) {
                    LoginState.pendingRequests.get(68);
                }
                break;
            default:
                b = false;
                break;
        }
        return b;
    }

    @Override
    public final boolean handleFailure(final AsyncTaskState asyncTaskState, final TaskExecutor taskExecutor) {
        return false;
    }

    @Override
    public final void register() {
        ((KernelService)this.service).eventBus.putResponse(59, this);
    }
}
