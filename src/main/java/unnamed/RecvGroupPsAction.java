package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

/**
 * Schedules RecvGroupPs and listens for its event 81.
 */
public final class RecvGroupPsAction extends ServiceListener {
    public RecvGroupPsAction(KernelService kernelService) {
        super(kernelService);
    }

    @Override
    public final void handleData(Object data) {
        // The Bundle's contents are not read; it only has to be a Bundle.
        if ((!LoginState.hasUpdate) || (!(data instanceof Bundle))) {
            return;
        }
        ((KernelService) this.service).businessCore.submit(((KernelService) this.service).connection,
                ((KernelService) this.service).serviceHandler, new RecvGroupPs());
    }

    @Override
    public final boolean handleEvent(AsyncTaskState state, TaskExecutor executor) {
        boolean bool = true;
        switch (state.getRetryCount()) {
            case 81:
                // Stops listening after the first 81. Later 81 events reach this instance only
                // after register is called again.
                unregister();
                break;
            default:
                bool = false;
                break;
        }
        return bool;
    }

    @Override
    public final boolean handleFailure(AsyncTaskState state, TaskExecutor executor) {
        return false;
    }

    @Override
    public final void register() {
        ((KernelService) this.service).eventBus.putResponse(81, this);
    }
}
