package unnamed;

import com.quavivex.android.ecp.KernelService;

/**
 * Listens for event 56.
 */
public final class ReadNotifyAction extends ServiceListener {
    public ReadNotifyAction(KernelService paramKernelService) {
        super(paramKernelService);
    }

    @Override
    public final void handleData(Object paramObject) {
    }

    @Override
    public final boolean handleEvent(AsyncTaskState paramAsyncTaskState, TaskExecutor paramTaskExecutor) {
        boolean bool = true;
        switch (((AsyncTaskState) paramAsyncTaskState).getRetryCount()) {
            // Event 56 is always reported handled. Nothing is dispatched or stored, whatever
            // success says.
            case 56:
                if (((RecvInvite) paramAsyncTaskState).success) LoginState.pendingRequests.get(Integer.valueOf(72));
                break;
            default:
                bool = false;
                break;
        }
        return bool;
    }

    @Override
    public final boolean handleFailure(AsyncTaskState paramAsyncTaskState, TaskExecutor paramTaskExecutor) {
        return false;
    }

    @Override
    public final void register() {
        ((KernelService) this.service).eventBus.putResponse(56, this);
    }
}
