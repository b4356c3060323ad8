/*
 * Registers for code 123. handleData schedules an EcpWapRequest with no delay, and handleEvent
 * returns the reply's success flag and "url" in a fresh Bundle as result 233.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class UrlResponseHandler extends ServiceListener {
    public UrlResponseHandler(KernelService kernelService) {
        super(kernelService);
    }

    @Override
    public final void register() {
        ((KernelService) this.service).eventBus.putResponse(123, this);
    }

    @Override
    public final void handleData(Object obj) {
        if (LoginState.hasUpdate) {
            if (obj != null && (obj instanceof Bundle)) {
                ((KernelService) this.service).scheduleDelayedTask(new EcpWapRequest(), 0);
                return;
            }
            return;
        }
        // Without hasUpdate, the caller is told at once through notifyApNotConnected with result
        // 233.
        notifyApNotConnected(233, null);
    }

    @Override
    public final boolean handleFailure(AsyncTaskState event, TaskExecutor eventListener) {
        return false;
    }

    @Override
    public final boolean handleEvent(AsyncTaskState event, TaskExecutor eventListener) {
        switch (event.getRetryCount()) {
            case 123:
                EcpWapRequest ecpWapRequest = (EcpWapRequest) event;
                Bundle bundle = new Bundle();
                bundle.putBoolean("ok", ecpWapRequest.success);
                bundle.putString("url", ecpWapRequest.url);
                if (bundle.getBoolean("try", false)) {
                    LoginState.fileCache.remove(Integer.valueOf(152));
                }
                ((KernelService) this.service).sendResult(233, bundle);
                return true;
            default:
                return false;
        }
    }
}
