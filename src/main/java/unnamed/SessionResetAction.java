package unnamed;

import com.quavivex.android.ecp.KernelService;

/**
 * Listens for event 53.
 */
public final class SessionResetAction extends ServiceListener {
    public SessionResetAction(KernelService kernelService) {
        super(kernelService);
    }

    @Override
    public final void handleData(Object data) {
    }

    @Override
    public final boolean handleEvent(AsyncTaskState task, TaskExecutor executor) {
        boolean bool = true;
        switch (task.getRetryCount()) {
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
    public final boolean handleFailure(AsyncTaskState task, TaskExecutor executor) {
        task.getRetryCount();
        return false;
    }

    @Override
    public final void register() {
        ((KernelService) this.service).eventBus.putResponse(53, this);
    }
}
