/*
 * Handles event code 71. From a Bundle carrying "ecpnumber" and "cust_code", it submits a
 * display-rule request and keeps the bundle in LoginState.pendingRequests under key 57 for the
 * reply. Nothing is sent unless LoginState.hasUpdate is set and the input is a Bundle.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class EcpNumberHandler extends ServiceListener {
    public EcpNumberHandler(KernelService kernelService) {
        super(kernelService);
    }

    @Override
    public final void register() {
        ((KernelService) this.service).eventBus.putResponse(71, this);
    }

    @Override
    public final void handleData(Object obj) {
        if (LoginState.hasUpdate && (obj instanceof Bundle)) {
            Bundle bundle = (Bundle) obj;
            String string = bundle.getString("ecpnumber");
            String string2 = bundle.getString("cust_code");
            // The key is fixed, so a later request replaces any earlier bundle still stored under
            // 57.
            LoginState.pendingRequests.put(57, bundle);
            ((KernelService) this.service).businessCore.submit(((KernelService) this.service).connection, ((KernelService) this.service).serviceHandler, new EcpSetDisplayRuleRequest(string, string2));
        }
    }

    @Override
    public final boolean handleFailure(AsyncTaskState event, TaskExecutor eventListener) {
        return false;
    }

    @Override
    public final boolean handleEvent(AsyncTaskState event, TaskExecutor eventListener) {
        // Code 71 is consumed whether or not the request succeeded; any other code returns false.
        switch (event.getRetryCount()) {
            case 71:
                EcpSetDisplayRuleRequest ecpSetDisplayRuleRequest = (EcpSetDisplayRuleRequest) event;
                if (ecpSetDisplayRuleRequest.success) {
                    LoginState.pendingRequests.get(57);
                    break;
                }
                break;
            default:
                return false;
        }
        return true;
    }
}
