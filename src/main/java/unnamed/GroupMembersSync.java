/*
 * Submits a PabGroupDelete for the Bundle's groupID through businessCore while
 * LoginState.hasUpdate is set. It unregisters when an event with code 29 arrives.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class GroupMembersSync extends ServiceListener {
    public GroupMembersSync(KernelService kernelService) {
        super(kernelService);
    }

    @Override
    public final void handleData(Object msg) {
        if (msg instanceof Bundle) {
            if (LoginState.hasUpdate) {

                // The cast and the read happen in one step because only this key is needed; a
                // missing key yields null.
                String currRet = ((Bundle) msg).getString("groupID");

                ((KernelService) this.service).businessCore.submit(
                        ((KernelService) this.service).connection,
                        ((KernelService) this.service).serviceHandler,
                        new PabGroupDelete(currRet));
            }
        }
    }

    @Override
    public final void register() {
    }

    @Override
    public final boolean handleEvent(AsyncTaskState asyncTaskState,
                                      TaskExecutor taskExecutor) {
        // Code 29 is handled by unregistering and returning true, and other codes return false.
        switch (asyncTaskState.getRetryCount()) {
            case 29:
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
