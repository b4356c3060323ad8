/*
 * Sends the user's status and terminal to the server as a ChangeEpsRequest, and unregisters itself
 * when the code-52 reply arrives. No result is forwarded to a caller.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

/**
 * 终端（ECP系统里边，用户在线状态称为终端状态）状态更新
 */
public final class TerminalStatusAction extends ServiceListener
{

    public TerminalStatusAction(KernelService service)
    {
        super(service);
    }

    @Override
    public final void register()
    {
        ((KernelService) service).eventBus.putResponse(52, this);
    }

    @Override
    public final boolean handleEvent(AsyncTaskState state, TaskExecutor executor)
    {
        boolean ok = true;
        switch (state.getRetryCount())
        {
        case 52:
            //更新联系人状态完成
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
        // Nothing is sent when LoginState.hasUpdate is false.
        if (!LoginState.hasUpdate)
        {
            return;
        }
        if (data instanceof Bundle)
        {
            Bundle b = (Bundle)data;            
            String userState = b.getString("status");
            String terminal = b.getString("terminal");
            ((KernelService) service).businessCore.submit(((KernelService) service).connection, ((KernelService) service).serviceHandler, new ChangeEpsRequest(userState, terminal));
        }
    }

    @Override
    public final boolean handleFailure(AsyncTaskState state, TaskExecutor executor)
    {
        return false;
    }
    
}
