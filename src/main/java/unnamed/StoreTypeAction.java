/*
 * Requests server addresses for the store and photo types. handleData submits a GetAddressRequest
 * for both type values. On code 135, handleEvent either hands a reply with addresses to an
 * UploadAddressTask or reports the result straight to the UI under code 98. Case 65605 forwards an
 * UploadAddressCallback's bundle under the same code 98.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

/**
 * request the store and photo addresses
 */
public final class StoreTypeAction extends ServiceListener {

    public StoreTypeAction(KernelService service_) {
        super(service_);
    }

    @Override
    public void register() {
        // handle message
        ((KernelService) service).eventBus.putResponse(135, this);
        ((KernelService) service).eventBus.putResponse(-65605, this);
    }

    @Override
    public boolean handleFailure(AsyncTaskState task, TaskExecutor exec) {
        return false;
    }

    @Override
    public void handleData(Object uiData_) {

        if (LoginState.hasUpdate) {
            // create a request over internet,get the address
            GetAddressRequest req = new GetAddressRequest(new String[] {MessageTypes.Store_TYPE.getValue(),MessageTypes.Photo_TYPE.getValue()}, null);
            ((KernelService) service).businessCore.submit(((KernelService) service).connection,
                    ((KernelService) service).serviceHandler, req);
        }
    }

    public boolean handleEvent(AsyncTaskState task, TaskExecutor executor) {
        boolean result = true;
        // now is ready to response
        switch (task.getRetryCount()) {
            case 135:
                GetAddressRequest req = (GetAddressRequest) task;

                // The ok flag and error code are set before branching, so the Bundle carries them
                // on both paths.
                Bundle bundle = new Bundle();
                bundle.putBoolean("ok", req.success);
                bundle.putString("code", req.errorCode);

                // A successful reply with an empty url list is reported at once like an error, but
                // with ok true.
                if (req.success && !req.addressInfo.urls.isEmpty()) {
                    ((KernelService) service).taskExecutor.submitAt(
                            new UploadAddressTask((KernelService) service, req, bundle), itemId);
                } else { // error notify client
                    ((KernelService) service).sendResult(98, bundle);
                }
                break;
            case 65605:
                // The callback's bundle goes to the UI under 98, the same code the immediate path
                // uses.
                UploadAddressCallback uploadCallback = (UploadAddressCallback) task;
                ((KernelService) service).sendResult(98, uploadCallback.bundle);
                break;
            default:
                result = false;
        }

        return result;
    }

}
