/*
 * Submits a PabMobileGroupAdd wrapping a new PabGroupInfo each time a Bundle arrives while
 * LoginState.hasUpdate is set. It unregisters on code 25.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import logic.extenal.android.bean.PabGroupInfo;

public final class GroupInfoSync extends ServiceListener {
    public GroupInfoSync(KernelService kernelService) {
        super(kernelService);
    }

    @Override
    public final void handleData(Object msg) {
        if (msg instanceof Bundle) {
            if (LoginState.hasUpdate) {

                // A new PabGroupInfo is built for each call, and nothing from the Bundle is copied
                // into it here.
                PabGroupInfo currRet = new PabGroupInfo();

                ((KernelService) this.service).businessCore.submit(
                        ((KernelService) this.service).connection,
                        ((KernelService) this.service).serviceHandler,
                        new PabMobileGroupAdd(currRet));
            }
        }
    }

    @Override
    public final void register() {
    }

    @Override
    public final boolean handleEvent(AsyncTaskState asyncTaskState,
                                      TaskExecutor taskExecutor) {
        // Code 25 unregisters and returns true. Every other code returns false, as does
        // handleFailure.
        switch (asyncTaskState.getRetryCount()) {
            case 25:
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
