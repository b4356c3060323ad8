/*
 * Sends an activity-status query for an account. While LoginState.hasUpdate is true, handleData
 * stores the Bundle under key 67 in LoginState.pendingRequests and submits an
 * ActivityStatusCommand with its account. register subscribes to result code 61, which handleEvent
 * claims by returning true; all other codes and every failure return false.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class LoginListener extends ServiceListener {
    public LoginListener(final KernelService kernelService) {
        super(kernelService);
    }

    @Override
    public final void handleData(final Object o) {
        if (LoginState.hasUpdate) {
            if (o instanceof Bundle) {
                final Bundle bundle = (Bundle)o;
                // Slot 67 holds one request at a time, so a new request replaces the previous
                // bundle.
                LoginState.pendingRequests.put(67, bundle);
                ((KernelService)this.service).businessCore.submit(((KernelService)this.service).connection, ((KernelService)this.service).serviceHandler, new ActivityStatusCommand(bundle.getString("account")));
            }
        }
    }

    @Override
    public final boolean handleEvent(final AsyncTaskState asyncTaskState, final TaskExecutor taskExecutor) {
        boolean b = true;
        switch (asyncTaskState.getRetryCount()) {
            case 61:
                final ActivityStatusCommand activityStatusCommand = (ActivityStatusCommand)asyncTaskState;
                if (activityStatusCommand.success) {
                    LoginState.pendingRequests.get(67);
                    activityStatusCommand.getCode();
                    activityStatusCommand.getDesc();
                }
                break;
            default:
                b = false;
                break;
        }
        return b;
    }

    @Override
    public final boolean handleFailure(final AsyncTaskState asyncTaskState, final TaskExecutor taskExecutor) {
        return false;
    }

    @Override
    public final void register() {
        ((KernelService)this.service).eventBus.putResponse(61, this);
    }
}
