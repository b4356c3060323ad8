package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

/**
 * Listens for event 118.
 */
public final class SystemMessageAction extends ServiceListener {
    public SystemMessageAction(KernelService paramKernelService) {
        super(paramKernelService);
    }

    @Override
    public final void handleData(Object paramObject) {
    }

    @Override
    public final boolean handleEvent(AsyncTaskState paramAsyncTaskState, TaskExecutor paramTaskExecutor) {
        boolean bool = true;
        switch (paramAsyncTaskState.getRetryCount()) {
            // Event 118 is reported handled and nothing is dispatched. Any other code returns
            // false.
            case 118:
                RecvTextMessage localRecvTextMessage = (RecvTextMessage) paramAsyncTaskState;
                Bundle localBundle = new Bundle();
                localBundle.putString("sender", localRecvTextMessage.sender);
                localBundle.putString("content", localRecvTextMessage.content);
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
        ((KernelService) this.service).eventBus.putResponse(118, this);
    }
}
