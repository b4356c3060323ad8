/*
 * Submits a PabMobileAutoInsert through the service's businessCore when a Bundle arrives while
 * LoginState.hasUpdate is set. It unregisters when the event with code 34 arrives.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.util.ArrayList;

public final class ContactGroupListLoader extends ServiceListener {
    public ContactGroupListLoader(KernelService kernelService) {
        super(kernelService);
    }

    @Override
    public final void handleData(Object msg) {
        if (msg instanceof Bundle) {
            if (LoginState.hasUpdate) {

                Bundle currRet = ((Bundle) msg);
                String currGroup = currRet.getString("type");
                ArrayList<String> displayNames = new ArrayList<String>();
                ArrayList<String> phoneNumbers = new ArrayList<String>();

                ((KernelService) this.service).businessCore.submit(((KernelService) this.service).connection, ((KernelService) this.service).serviceHandler, new PabMobileAutoInsert(displayNames, phoneNumbers));
            }
        }
    }

    @Override
    public final void register() {
    }

    @Override
    public final boolean handleEvent(AsyncTaskState asyncTaskState,
                                      TaskExecutor taskExecutor) {
        // Code 34 is the only value handled: it unregisters and returns true, and every other
        // value returns false, as does handleFailure.
        switch (asyncTaskState.getRetryCount()) {
            case 34:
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
