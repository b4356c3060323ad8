package unnamed;

import com.quavivex.android.ecp.KernelService;

/**
 * Listens for event 53.
 */
public final class SessionResetAction extends ServiceListener {
    public SessionResetAction(KernelService paramKernelService) {
        super(paramKernelService);
    }

    @Override
    public final void handleData(Object paramObject) {
    }

    @Override
    public final boolean handleEvent(AsyncTaskState paramAsyncTaskState, TaskExecutor paramTaskExecutor) {
        boolean bool = true;
        switch (paramAsyncTaskState.getRetryCount()) {
            case 53:
                // One-shot: the listener removes itself on the first 53 and is re-armed only by
                // calling register.
                unregister();
                break;
            default:
                bool = false;
                break;
        }
        return bool;
    }

    @Override
    public final boolean handleFailure(AsyncTaskState paramAsyncTaskState, TaskExecutor paramTaskExecutor) {
        paramAsyncTaskState.getRetryCount();
        return false;
    }

    @Override
    public final void register() {
        ((KernelService) this.service).eventBus.putResponse(53, this);
    }
}
