package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

/**
 * Sends a welcome request for a public account and consumes the type-158 reply.
 */
public final class PubWelcomeHandler extends ServiceListener {
    public PubWelcomeHandler(KernelService paramKernelService) {
        super(paramKernelService);
    }

    @Override
    public final void handleData(Object paramObject) {
        boolean isLoggedIn = LoginState.hasNotice;
        // Requests made before login is ready are dropped without notifying the client.
        if (!isLoggedIn) {
            return;
        }
        if ((paramObject instanceof Bundle)) //判断paramObject是否是Bundle的实列
        {
            Bundle localBundle = (Bundle) paramObject; // 将Object转为Bundle
            // The public account id is read from ecp_account, not from account.
            String pubId = localBundle.getString("ecp_account");
            localBundle.getString("account");

            PubWelcomeRequest localRequest = new PubWelcomeRequest();
            localRequest.setPubId(pubId);
            ((KernelService) this.service).businessCore.submit(((KernelService) this.service).connection,
                    ((KernelService) this.service).serviceHandler, localRequest);
        }
    }

    @Override
    public final boolean handleEvent(AsyncTaskState paramEvent, TaskExecutor paramEventListener) {
        switch (paramEvent.getRetryCount()) {
            // The welcomed result is read but nothing is sent back to the client.
            case 158:
                PubWelcomeRequest localPubWelcomeRequest = (PubWelcomeRequest) paramEvent;
                boolean z = localPubWelcomeRequest.success;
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
    public final boolean handleFailure(AsyncTaskState paramEvent, TaskExecutor paramEventListener) {
        return false;
    }
}
