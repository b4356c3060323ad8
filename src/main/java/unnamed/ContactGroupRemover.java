/*
 * Removes a contact-to-group link by submitting a PabRelationDelete built from the Bundle's
 * contactID and groupID, gated on LoginState.hasUpdate. An event with code 31 unregisters the
 * listener.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class ContactGroupRemover extends ServiceListener {
    public ContactGroupRemover(KernelService kernelService) {
        super(kernelService);
    }

    @Override
    public final void handleData(Object msg) {
        if (msg instanceof Bundle) {
            if (LoginState.hasUpdate) {

                Bundle bData = (Bundle) msg;
                String currContactID = bData.getString("contactID");
                // Missing keys come back from getString as null and are passed to
                // PabRelationDelete unchanged.
                String currGroupID = bData.getString("groupID");

                ((KernelService) this.service).businessCore.submit(((KernelService) this.service).connection, ((KernelService) this.service).serviceHandler, new PabRelationDelete(currContactID, currGroupID));

            }
        }
    }

    @Override
    public final void register() {
    }

    @Override
    public final boolean handleEvent(
            AsyncTaskState asyncTaskState, TaskExecutor taskExecutor) {
        // Code 31 unregisters and returns true, and any other code returns false.
        switch (asyncTaskState.getRetryCount()) {
            case 31:
                unregister();
                return true;
        }
        return false;
    }

    @Override
    public final boolean handleFailure(AsyncTaskState asyncTaskState,
                                         TaskExecutor taskExecutor) {
        return false;
    }

}
