/*
 * Turns a Bundle carrying a contact id into a PabDeleteRequest submitted to the service's
 * businessCore. It unregisters once an event whose getRetryCount() is 23 arrives.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class ContactDetailLoader extends ServiceListener {
    public ContactDetailLoader(KernelService kernelService) {
        super(kernelService);
    }

    @Override
    public final void handleData(Object msg) {
        if (msg instanceof Bundle) {
            // Requests go out only while LoginState.hasUpdate is set. Otherwise the call does
            // nothing, as it also does for a non-Bundle message.
            if (LoginState.hasUpdate) {

                String currRet = ((Bundle) msg).getString("contactID");

                ((KernelService) this.service).businessCore.submit(((KernelService) this.service).connection, ((KernelService) this.service).serviceHandler, new PabDeleteRequest(currRet));
            }
        }
    }

    @Override
    public final void register() {
    }

    @Override
    public final boolean handleEvent(AsyncTaskState asyncTaskState,
                                      TaskExecutor taskExecutor) {
        switch (asyncTaskState.getRetryCount()) {
            // Only code 23 is consumed: the listener unregisters and returns true, and any other
            // code returns false.
            case 23:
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
