/*
 * Reads contactID, groupID and preGroupID from an incoming Bundle and submits them as a
 * PabMoveRelation through businessCore while LoginState.hasUpdate holds. The event with code 32
 * unregisters the listener.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class ContactGroupMoveSync extends ServiceListener {
    public ContactGroupMoveSync(KernelService kernelService) {
        super(kernelService);
    }

    @Override
    public final void handleData(Object msg) {
        if (msg instanceof Bundle) {
            // A message that is not a Bundle, or one that arrives while hasUpdate is false, is
            // dropped and no result is sent.
            if (LoginState.hasUpdate) {

                Bundle bData = (Bundle) msg;
                String currContactID = bData.getString("contactID");
                String currGroupID = bData.getString("groupID");
                // preGroupID is passed as PabMoveRelation's second argument and groupID as its
                // third.
                String currPreGroupID = bData.getString("preGroupID");

                ((KernelService) this.service).businessCore.submit(((KernelService) this.service).connection, ((KernelService) this.service).serviceHandler, new PabMoveRelation(currContactID, currPreGroupID, currGroupID));

            }
        }
    }

    @Override
    public final void register() {
    }

    @Override
    public final boolean handleEvent(
            AsyncTaskState asyncTaskState, TaskExecutor taskExecutor) {
        // Only code 32 ends the registration and returns true; any other code returns false.
        switch (asyncTaskState.getRetryCount()) {
            case 32:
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
