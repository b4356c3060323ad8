/*
 * Requests an SMS verification code and returns the outcome to the UI. handleData parks the Bundle
 * under pending key 152 and schedules an SmsRequest with no delay. When not connected, it calls
 * notifyApNotConnected for 152 instead. On code 3, handleEvent adds the result to that Bundle and
 * sends it back with code 152.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

/**
 * request an sms verification code from the server
 */
final public class VerifyCodeAction extends ServiceListener {

    public VerifyCodeAction(KernelService service_) {
        super(service_);
    }

    @Override
    public void register() {
        // handle message
        ((KernelService) service).eventBus.putResponse(3, this);
    }

    

    @Override
    public void handleData(Object uiData_) {
        if (LoginState.hasUpdate) {
            if (uiData_ instanceof Bundle) {
                Bundle bundle = (Bundle) uiData_;
                int useWhich = bundle.getInt("useWhich", -1);
                int type = bundle.getInt("type", -1);
                String phone = bundle.getString("phone");
                AppLog.logError("向服务器请求验证码 useWhich=" + useWhich + " type=" + type + " phone="
                        + phone);
                SmsRequest req = null;
                // A missing useWhich key yields -1 and selects the two-argument SmsRequest; any
                // other value is passed as the first argument.
                if (useWhich == -1) {
                    req = new SmsRequest(type, phone);
                }
                else {
                    req = new SmsRequest(useWhich, type, phone);
                }
                // The Bundle must be stored before scheduling, because the reply reads it back
                // from 152.
                LoginState.pendingRequests.put(152, bundle);
                ((KernelService) service).scheduleDelayedTask(req, 0);
            }
        }
        else {
            notifyApNotConnected(152, null);
        }
    }

    

    @Override
    public boolean handleEvent(AsyncTaskState task, TaskExecutor executor) {
        boolean result = true;
        // now is ready to response
        switch (task.getRetryCount()) {
            case 3:
                SmsRequest req = (SmsRequest) task;
                AppLog.logError("向服务器请求验证码回来 成功否=" + req.success);
                Bundle bundle = (Bundle) LoginState.pendingRequests.get(152);
                // ok carries the request's success and sms carries the returned body.
                bundle.putBoolean("ok", req.success);
                bundle.putString("sms", req.smsBody);
                // A Bundle marked with try also clears the fileCache entry for 152 before the
                // result is sent.
                if (bundle.getBoolean("try", false)) {
                    LoginState.fileCache.remove(Integer.valueOf(152));
                }
                ((KernelService) service).sendResult(152, bundle);
                break;
            default:
                result = false;
        }

        return result;
    }

    @Override
    public boolean handleFailure(AsyncTaskState task, TaskExecutor exec) {
        return false;
    }

}
