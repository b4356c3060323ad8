/*
 * Forwards a join-group request to the server. handleData reads gid, gowner, dispname and account
 * from a Bundle and submits an AddIntoGroupCommand, but only while LoginState.hasUpdate is true;
 * otherwise nothing is sent and no result is reported.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class GroupInfoListener extends ServiceListener {
    public GroupInfoListener(final KernelService kernelService) {
        super(kernelService);
    }

    @Override
    public final void handleData(final Object o) {
        if (LoginState.hasUpdate) {
            if (o instanceof Bundle) {
                final Bundle bundle = (Bundle) o;
                final String string = bundle.getString("gid");
                final String string2 = bundle.getString("gowner");
                final String string3 = bundle.getString("dispname");
                final String string4 = bundle.getString("account");
                ((KernelService) this.service).businessCore.submit(((KernelService) this.service).connection, ((KernelService) this.service).serviceHandler, new AddIntoGroupCommand(string, string2, string3, string4));
            }
        }
    }

    @Override
    public final boolean handleEvent(final AsyncTaskState asyncTaskState, final TaskExecutor taskExecutor) {
        boolean b = true;
        // Code 96 is the reply subscribed in register. Handling it unregisters this listener,
        // which removes it from the task executor and clears its service reference, so it acts on
        // the first reply only.
        switch (asyncTaskState.getRetryCount()) {
            case 96:
                this.unregister();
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
        ((KernelService) this.service).eventBus.putResponse(96, this);
    }
}
