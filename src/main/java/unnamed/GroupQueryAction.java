/*
 * Submits a DeleteGroup request for the "gid" in a Bundle when LoginState.hasUpdate is set. It
 * registers for code 86, but handleEvent has only a default branch, so every event comes back as
 * not handled.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class GroupQueryAction extends ServiceListener
{

    public GroupQueryAction(KernelService service)
    {
        super(service);
    }

    @Override
    public final void register()
    {                
        ((KernelService) service).eventBus.putResponse(86, this);
    }

    @Override
    public final void handleData(Object data)
    {
        // When the flag is false, no request and no notice are sent.
        if (!LoginState.hasUpdate)
        {
            return;
        }
        if (data instanceof Bundle)
        {
            Bundle b = (Bundle) data;            
            String gid = b.getString("gid");            
            ((KernelService) service).businessCore.submit(((KernelService) service).connection, ((KernelService) service).serviceHandler, new DeleteGroup(gid));            
        }
    }

    @Override
    public final boolean handleFailure(AsyncTaskState state, TaskExecutor executor)
    {       
        return false;
    }

    @Override
    public final boolean handleEvent(AsyncTaskState state, TaskExecutor executor)
    {
        boolean ok = true;
        // The switch has no cases, so ok always ends up false.
        switch (state.getRetryCount())
        {
        default:
            ok = false;
            break;
        }
        return ok;
    }

}
