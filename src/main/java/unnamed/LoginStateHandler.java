/*
 * Runs a LastCallLogTask on each call to handleData, whatever the argument, and on event code
 * 65602 passes the result's callLogId to the login controller as the canLogin value.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class LoginStateHandler extends ServiceListener {
    public LoginStateHandler(KernelService ks) {
        super(ks);
    }

    @Override
    public void register() {
    }

    @Override
    public void handleData(Object obj) {
        ((KernelService) this.service).taskExecutor.submitAt(new LastCallLogTask((KernelService) this.service), this.itemId);
    }

    @Override
    public boolean handleEvent(AsyncTaskState e, TaskExecutor listener) {
        boolean z = true;
        switch (e.getRetryCount()) {
            case 65602:
                LastCallLogResult result = (LastCallLogResult) e;
                // The id goes into a fresh Bundle under the key canLogin and is handed to
                // refreshLoginState with the fixed second argument 1.
                Bundle bundle = new Bundle();
                bundle.putInt("canLogin", result.callLogId);
                ((KernelService) this.service).loginController.refreshLoginState(bundle, 1);
                break;
            default:
                z = false;
                break;
        }
        return z;
    }

    @Override
    public boolean handleFailure(AsyncTaskState e, TaskExecutor listener) {
        return false;
    }
}
