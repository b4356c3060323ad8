/*
 * Submits a PabMobileAdd through the service's businessCore when a Bundle arrives while
 * LoginState.hasUpdate is set. It unregisters on the event with code 19.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class PabListLoader extends ServiceListener {
    public PabListLoader(KernelService kernelService) {
        super(kernelService);
    }

    @Override
    public final void handleData(Object msg) {
        // The Bundle's contents are never read.
        if (msg instanceof Bundle) {
            if (LoginState.hasUpdate) {

                ((KernelService) this.service).businessCore.submit(((KernelService) this.service).connection, ((KernelService) this.service).serviceHandler, new PabMobileAdd());
            }
        }
    }

    @Override
    public final void register() {
    }

    @Override
    public final boolean handleEvent(AsyncTaskState asyncTaskState, TaskExecutor taskExecutor) {
        // Code 19 unregisters and returns true, and other codes return false.
        switch (asyncTaskState.getRetryCount()) {
            case 19:
                unregister();
                return true;
        }
        return false;
    }

    @Override
    public final boolean handleFailure(AsyncTaskState asyncTaskState,
                                         TaskExecutor taskExecutor) {
        return false;
    }

}
