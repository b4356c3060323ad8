/*
 * Submits a DeleteGroupWithMembers request built from the gid and name in a Bundle, with null as
 * the third argument. It unregisters itself when the code-51 reply arrives. The reply's success
 * flag is read into status, and no result is forwarded to any caller.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class GroupModifyAction extends ServiceListener
{
    GroupStore dao;
    /**
     * gid and name hold the values of the latest request; each handleData call overwrites them.
     */
    String gid;
    String name;

    public GroupModifyAction(KernelService service)
    {
        super(service);
        this.dao = new GroupStore(service);
    }

    @Override
    public final void register()
    {
        ((KernelService) service).eventBus.putResponse(51, this);
    }

    @Override
    public final boolean handleEvent(AsyncTaskState state, TaskExecutor executor)
    {
        boolean ok = true;
        switch (state.getRetryCount())
        {
        case 51:
            DeleteGroupWithMembers event = (DeleteGroupWithMembers) state;
            boolean status = event.success;
            // The listener removes itself after the first code-51 reply, so later code-51 events
            // no longer reach this instance.
            unregister();
            break;
        default:
            ok = false;
            break;
        }
        return ok;
    }

    @Override
    public final void handleData(Object data)
    {
        // Without LoginState.hasUpdate, no request is sent.
        if (LoginState.hasUpdate)
        {
            if (data instanceof Bundle)
            {
                Bundle b = (Bundle) data;
                gid = b.getString("gid");
                name = b.getString("name");
                ((KernelService) service).businessCore.submit(((KernelService) service).connection, ((KernelService) service).serviceHandler, new DeleteGroupWithMembers(
                        gid, name, null));
            }
        }
    }

    @Override
    public final boolean handleFailure(AsyncTaskState state, TaskExecutor executor)
    {
        return false;
    }

}
