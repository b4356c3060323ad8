/*
 * Registers for code 4. Given a Bundle with "ecp_account" while LoginState.hasUpdate is set, it
 * submits a user-info request for that account through the kernel service.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class UserAccountHandler extends ServiceListener {
    public UserAccountHandler(KernelService kernelService) {
        super(kernelService);
    }

    @Override
    public final void register() {
        ((KernelService) this.service).eventBus.putResponse(4, this);
    }

    @Override
    public final void handleData(Object obj) {
        if (LoginState.hasUpdate && obj != null && (obj instanceof Bundle)) {
            Bundle bundle = (Bundle) obj;
            bundle.getString("user");
            String string = bundle.getString("ecp_account");
            ((KernelService) this.service).businessCore.submit(((KernelService) this.service).connection, ((KernelService) this.service).serviceHandler, new EcpUserInfoRequest(string));
        }
    }

    @Override
    public final boolean handleFailure(AsyncTaskState event, TaskExecutor eventListener) {
        return false;
    }

    @Override
    public final boolean handleEvent(AsyncTaskState event, TaskExecutor eventListener) {
        switch (event.getRetryCount()) {
            // The reply for code 4 is consumed here and nothing is sent back to the caller; other
            // codes return false.
            case 4:
                return true;
            default:
                return false;
        }
    }
}
