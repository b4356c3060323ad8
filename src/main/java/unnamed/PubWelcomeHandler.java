/*
 * Submits a PubWelcomeRequest for a public account taken from the caller's ecp_account key, when
 * logged in. The type 158 reply is claimed with true, but its success is not acted on and no
 * result is sent to the caller.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class PubWelcomeHandler extends ServiceListener {
    public PubWelcomeHandler(KernelService kernelService) {
        super(kernelService);
    }

    @Override
    public final void handleData(Object data) {
        boolean isLoggedIn = LoginState.hasNotice;
        if (!isLoggedIn) {
            return;
        }
        if ((data instanceof Bundle)) //判断data是否是Bundle的实列
        {
            Bundle bundle = (Bundle) data; // 将Object转为Bundle
            String pubId = bundle.getString("ecp_account");
            bundle.getString("account");

            PubWelcomeRequest request = new PubWelcomeRequest();
            // The id comes from ecp_account, not from the account key read on the line above.
            request.setPubId(pubId);
            ((KernelService) this.service).businessCore.submit(((KernelService) this.service).connection,
                    ((KernelService) this.service).serviceHandler, request);
        }
    }

    @Override
    public final boolean handleEvent(AsyncTaskState task, TaskExecutor executor) {
        switch (task.getRetryCount()) {
            // The reply is consumed here only so the event counts as handled.
            case 158:
                PubWelcomeRequest request = (PubWelcomeRequest) task;
                boolean success = request.success;
                return true;
            default:
                return false;
        }

    }

    @Override
    public final void register() {
        ((KernelService) this.service).eventBus.putResponse(158, this);
    }

    @Override
    public final boolean handleFailure(AsyncTaskState task, TaskExecutor executor) {
        return false;
    }
}
