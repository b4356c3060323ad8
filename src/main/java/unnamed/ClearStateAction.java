package unnamed;

import com.quavivex.android.ecp.KernelService;

/**
 * Listens for event 101.
 */
public final class ClearStateAction extends ServiceListener {
    public ClearStateAction(KernelService kernelService) {
        super(kernelService);
    }

    @Override
    public final void handleData(Object data) {
    }

    @Override
    public final boolean handleEvent(AsyncTaskState state, TaskExecutor executor) {
        boolean bool = true;
        switch (state.getRetryCount()) {
            case 101:
                PabMobileQuery query = (PabMobileQuery) state;
                query.getSender();
                query.getNotifyText();
                // Stops listening after the first 101. Later 101 events reach this instance only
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
        ((KernelService) this.service).eventBus.putResponse(101, this);
    }
}
