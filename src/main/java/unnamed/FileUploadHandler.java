/*
 * Submits a SendInviteCommand built from six string values in the caller's Bundle, after parking
 * that Bundle under 71 in LoginState.pendingRequests. handleEvent takes reply 57 and returns true
 * for it, and no result goes back.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class FileUploadHandler extends ServiceListener {

    @Override
    public final boolean handleEvent(AsyncTaskState event, TaskExecutor iTaskRunner)
    {
        boolean flag = true;
        switch(event.getRetryCount())
        {
        // True is returned for 57 on success and on failure alike. The bundle under 71 stays
        // parked until a later handleData puts a new one there.
        case 57:
            if(((SendInviteCommand)event).success)
            {
                LoginState.pendingRequests.get(71);
            }
            break;

        default:
            flag = false;
            break;
        }
        return flag;
    }

    @Override
    public final void handleData(Object obj)
    {
        // Both conditions must hold. Otherwise the call does nothing and sends no notice.
        if(LoginState.hasUpdate && (obj instanceof Bundle))
        {
            Bundle obj1 = (Bundle)obj;
            String account = obj1.getString("account");
            String md5 = obj1.getString("md5");
            String uuid = obj1.getString("uuid");
            // file_size is read with getString, so callers must store it as a String, not a long.
            String file_size = obj1.getString("file_size");
            String filename = obj1.getString("filename");
            String file_type = obj1.getString("file_type");
            LoginState.pendingRequests.put(71, obj1);
            SendInviteCommand request = new SendInviteCommand(account, md5, uuid, file_size, filename, file_type);
            ((KernelService) service).businessCore.submit(((KernelService) service).connection, ((KernelService) service).serviceHandler, request);
        }
    }

    @Override
    public final void register()
    {
        ((KernelService) service).eventBus.putResponse(57, this);
    }

    @Override
    public final boolean handleFailure(AsyncTaskState event, TaskExecutor iTaskRunner)
    {
        // This returns false for every failure event.
        return false;
    }

    public FileUploadHandler(KernelService service) {
        super(service);
    }
}
