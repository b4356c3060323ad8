package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

/**
 * Schedules a search command and listens for event 95.
 */
public final class SearchAction extends ServiceListener {
    public SearchAction(KernelService kernelService) {
        super(kernelService);
    }

    @Override
    public final void handleData(Object data) {
        if ((!LoginState.hasUpdate) || (!(data instanceof Bundle))) {
            return;
        }
        Bundle localBundle = (Bundle) data;
        // Missing keys give null, which is passed to SearchGmCommand as is.
        String str1 = localBundle.getString("condition");
        String str2 = localBundle.getString("searchString");
        ((KernelService) this.service).businessCore.submit(((KernelService) this.service).connection,
                ((KernelService) this.service).serviceHandler, new SearchGmCommand(str1, str2));
    }

    @Override
    public final boolean handleEvent(AsyncTaskState state, TaskExecutor executor) {
        boolean bool = true;
        switch (state.getRetryCount()) {
            case 95:
                // Stops listening after the first 95. Later 95 events reach this instance only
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
        ((KernelService) this.service).eventBus.putResponse(95, this);
    }
}
