package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

/**
 * Saves the push and search settings. The pending bundle is kept under 136. The reply and the
 * not-connected notice use code 347 for a request of 136 (the message settings); the privacy
 * page's 258 / 259 and the push switch's 260 are answered under their own number, which their
 * pages wait for.
 */
public final class PushSettingsHandler extends ServiceListener {

    public PushSettingsHandler(KernelService iCore) {
        super(iCore);
    }

    @Override
    public final void register() {
        ((KernelService) service).eventBus.putResponse(67, this);
    }

    @Override
    public final boolean handleEvent(AsyncTaskState event, TaskExecutor iTaskRunner) {
        boolean flag1;
        switch(event.getRetryCount())
        {
        case 67:
            EcpSetConfigRequest request = (EcpSetConfigRequest)event;
            // handleData must have stored the bundle under 136 first, because the result is
            // written into that same object.
            Bundle bundlePendingRequest = (Bundle)LoginState.pendingRequests.get(136);
            bundlePendingRequest.putBoolean("ok", request.success);
            bundlePendingRequest.putString("code", request.errorCode);
            ((KernelService) service).sendResult(replyCode(bundlePendingRequest), bundlePendingRequest);
            flag1 = true;
            break;

        default:
        	flag1 = false;
        	break;
        }
        return flag1;
    }

    @Override
    public final void handleData(Object obj)
    {
        if(LoginState.hasUpdate)
        {
            if(obj instanceof Bundle)
            {
                Bundle obj1 = (Bundle)obj;
                String push = obj1.getString("push");
                String sms_push = obj1.getString("sms_push");
                String search_allow = obj1.getString("search_allow");
                String nominate = obj1.getString("nominate");
                // The key is "token", not "user_token".
                String user_token = obj1.getString("token");
                // A newer request replaces the pending bundle, so only the latest caller gets the
                // reply.
                LoginState.pendingRequests.put(136, obj1);
                EcpSetConfigRequest request = new EcpSetConfigRequest(push, sms_push, search_allow, nominate, user_token);
                ((KernelService) service).businessCore.submit(((KernelService) service).connection, ((KernelService) service).serviceHandler, request);
                return;
            }
        } else
        {
            // Non-Bundle input while online is ignored. Only the offline case sends a notice.
            notifyApNotConnected(replyCode(obj), null);
        }
    }

    /** The number a request's answer goes back under: 347 for 136, else the request's own. */
    private static int replyCode(Object request) {
        int cmd = request instanceof Bundle ? ((Bundle) request).getInt("cmd_int", 136) : 136;
        return cmd == 136 ? 347 : cmd;
    }

    @Override
    public final boolean handleFailure(AsyncTaskState event, TaskExecutor iTaskRunner) {
        return false;
    }
}
