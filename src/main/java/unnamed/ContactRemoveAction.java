/*
 * Deletes a contact on the server and then refreshes the local contacts. handleData parks the
 * caller's Bundle in LoginState.pendingRequests under 146 and submits a DeleteRoster with retry
 * arguments. The code-46 reply reuses that Bundle. On success it hands the Bundle to a
 * SyncContactTask, and that task's code-65610 result is what gets sent under 146. On failure the
 * Bundle goes straight back with "ok" false.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

/**
 * 服务器成功删除联系人之后，本地数据库删除联系人
 */
public final class ContactRemoveAction extends ServiceListener
{
    public ContactRemoveAction(KernelService service)
    {
        super(service);
    }

    @Override
    public final void register()
    {
        ((KernelService) service).eventBus.putResponse(46, this);
    }

    @Override
    public final boolean handleEvent(AsyncTaskState state, TaskExecutor executor)
    {
        int eventType = state.getRetryCount();
        boolean flg = false;
        switch (eventType)
        {
        case 46: // 服务器删除联系人之后更新本地
        {
            flg = true;
            DeleteRoster event = (DeleteRoster) state;
            // The Bundle must already be stored under 146 by handleData when this reply arrives,
            // or the putBoolean below throws on null.
            Bundle eventBundle = (Bundle) LoginState.pendingRequests.get(146);
            eventBundle.putBoolean("ok", event.success);
            if(event.success)
            {
                //服务器删除成功之后
                ((KernelService) service).taskExecutor.submitAt(new SyncContactTask((KernelService) service, eventBundle), itemId);
            }else
            {
                ((KernelService) service).sendResult(146, eventBundle);    
            }         
            break;
        }
        //删除联系人之后，本地更新联系人
        case 65610:
        {
            flg = true;
            SyncContactResult event = (SyncContactResult) state;
            ((KernelService) service).sendResult(146,event.data);            
            break;
        }
        default:
            flg = false;
            break;
        }
        return flg;
    }

    @Override
    public final void handleData(Object data)
    {
        if (LoginState.hasUpdate)
        {
            if (data instanceof Bundle)
            {
                // --服务器删除联系人
                Bundle b = (Bundle) data;
                String mId = b.getString("mId");
                String serverId = b.getString("account");
                int itemIndex = b.getInt("contact_id");
                // The Bundle is stored before the submit so the reply handler can find it.
                LoginState.pendingRequests.put(146, b);
                ((KernelService) service).businessCore.submit(((KernelService) service).connection, ((KernelService) service).serviceHandler, new DeleteRoster(mId), true, 20,
                        ((KernelService) service).retryPolicy);
            }
        }
        else
        {
            // With no connection, the caller is told through notifyApNotConnected under the same
            // code 146.
            notifyApNotConnected(146, null);
        }
    }

    @Override
    public final boolean handleFailure(AsyncTaskState state, TaskExecutor executor)
    {
        return false;
    }

}
