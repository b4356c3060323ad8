package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

/**
 * Listens for event 118.
 */
public final class SystemMessageAction extends ServiceListener {
    public SystemMessageAction(KernelService kernelService) {
        super(kernelService);
    }

    @Override
    public final void handleData(Object data) {
    }

    @Override
    public final boolean handleEvent(AsyncTaskState task, TaskExecutor executor) {
        boolean bool = true;
        switch (task.getRetryCount()) {
            // Event 118 is reported handled and nothing is dispatched. Any other code returns
            // false.
            case 118:
                RecvTextMessage message = (RecvTextMessage) task;
                Bundle data = new Bundle();
                data.putString("sender", message.sender);
                data.putString("content", message.content);
                break;
            default:
                bool = false;
                break;
        }
        return bool;

    }

    @Override
    public final boolean handleFailure(AsyncTaskState task, TaskExecutor executor) {
        return false;
    }

    @Override
    public final void register() {
        ((KernelService) this.service).eventBus.putResponse(118, this);
    }
}
