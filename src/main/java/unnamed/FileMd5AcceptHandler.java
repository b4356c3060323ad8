/*
 * Sends a SendResponseCommand built from four strings in the caller's Bundle, and parks that
 * Bundle under 70 in LoginState.pendingRequests first. Reply 58 is taken by handleEvent but no
 * result is sent back.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class FileMd5AcceptHandler extends ServiceListener {

    public FileMd5AcceptHandler(KernelService iCore) {
        super(iCore);
    }

    @Override
    public final void handleData(Object obj)
    {
        // Unlike the search handlers, a false LoginState.hasUpdate sends no notice; the call
        // simply returns.
        if(!LoginState.hasUpdate) return;
        if(!(obj instanceof Bundle)) return;
        Bundle bundle = (Bundle)obj;
        String md5 = bundle.getString("md5");
        // The keys "md5accpet" and "uuidaccpet" are read as spelled, so callers must use those
        // exact keys.
        String md5Accept = bundle.getString("md5accpet");
        String uuid = bundle.getString("uuid");
        String uuidAccept = bundle.getString("uuidaccpet");
        LoginState.pendingRequests.put(70, bundle);
        SendResponseCommand request = new SendResponseCommand(md5, md5Accept, uuid, uuidAccept);
        ((KernelService) service).businessCore.submit(((KernelService) service).connection, ((KernelService) service).serviceHandler, request);
        return;
    }

    @Override
    public final void register()
    {
        ((KernelService) service).eventBus.putResponse(58, this);
    }

    @Override
    public final boolean handleEvent(AsyncTaskState event, TaskExecutor iTaskRunner)
    {
        boolean flag;
        flag = true;
        switch(event.getRetryCount())
        {
        default:
            flag = false;
            break;

        // Event 58 returns true whether or not the command succeeded, and nothing is removed from
        // or sent for key 70.
        case 58:
            if(((SendResponseCommand)event).success)
            {
                LoginState.pendingRequests.get(70);
            }
            break;
        }
        return flag;
    }

    @Override
    public final boolean handleFailure(AsyncTaskState event, TaskExecutor iTaskRunner)
    {
        return false;
    }
}
