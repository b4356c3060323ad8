package unnamed;

import com.quavivex.android.ecp.KernelService;

/**
 * Listens for event 56.
 */
public final class ReadNotifyAction extends ServiceListener {
    public ReadNotifyAction(KernelService kernelService) {
        super(kernelService);
    }

    @Override
    public final void handleData(Object data) {
    }

    @Override
    public final boolean handleEvent(AsyncTaskState state, TaskExecutor executor) {
        boolean bool = true;
        switch (state.getRetryCount()) {
            // Event 56 is always reported handled. Nothing is dispatched or stored, whatever
            // success says.
            case 56:
                if (((RecvInvite) state).success) LoginState.pendingRequests.get(Integer.valueOf(72));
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
        ((KernelService) this.service).eventBus.putResponse(56, this);
    }
}
