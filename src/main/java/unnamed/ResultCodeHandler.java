/*
 * Registers for code 148 and pairs a stored Bundle with a verification reply. handleData keeps the
 * caller's Bundle in LoginState.pendingRequests under key 135. handleEvent, for code 150, adds
 * "ok" and "code" to that same bundle and sends it as result 341.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class ResultCodeHandler extends ServiceListener {
    public ResultCodeHandler(KernelService kernelService) {
        super(kernelService);
    }

    @Override
    public final void register() {
        ((KernelService) this.service).eventBus.putResponse(148, this);
    }

    @Override
    public final void handleData(Object obj) {
        if (LoginState.hasUpdate) {
            if (obj != null && (obj instanceof Bundle)) {
                Bundle bundle = (Bundle) obj;
                LoginState.pendingRequests.put(135, bundle);
                return;
            }
            return;
        }
        // Without hasUpdate, the caller is told at once through notifyApNotConnected with result
        // 341.
        notifyApNotConnected(341, null);
    }

    @Override
    public final boolean handleFailure(AsyncTaskState event, TaskExecutor eventListener) {
        return false;
    }

    @Override
    public final boolean handleEvent(AsyncTaskState event, TaskExecutor eventListener) {
        switch (event.getRetryCount()) {
            case 150:
                EcpVerificationRequest ecpVerificationRequest = (EcpVerificationRequest) event;
                // Needs handleData to have stored a bundle first; a missing entry leaves this
                // null, and the putBoolean call then throws a NullPointerException.
                Bundle bundle = (Bundle) LoginState.pendingRequests.get(135);
                boolean z = ecpVerificationRequest.success;
                bundle.putBoolean("ok", ecpVerificationRequest.success);
                bundle.putString("code", ecpVerificationRequest.errorCode);
                ((KernelService) this.service).sendResult(341, bundle);
                return true;
            default:
                return false;
        }
    }
}
