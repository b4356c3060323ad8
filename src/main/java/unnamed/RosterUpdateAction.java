/*
 * On a code-146 DeleteGroupEvent, removes the group from the local store for the logged-in
 * account. It sends no request and no result: handleData is empty, and handleEvent only writes to
 * the local store.
 */
package unnamed;

import com.quavivex.android.ecp.KernelService;

/**
 *删除花名册成功之后
 */
public final class RosterUpdateAction extends ServiceListener
{

    /**
     * This initializer runs after super(service) has set service, because field initializers
     * execute after the superclass constructor.
     */
    final ClusterGroupStore dao = new ClusterGroupStore(service);
    
    public RosterUpdateAction(KernelService service)
    {
        super(service);
        
    }

    @Override
    public final void register()
    {
        ((KernelService) service).eventBus.putResponse(146, this);        
    }

    @Override
    public final boolean handleEvent(AsyncTaskState state, TaskExecutor executor)
    {
        boolean ok = true;
        switch (state.getRetryCount())
        {
        case 146: //删除自己对该群的引用
        {
            DeleteGroupEvent event = (DeleteGroupEvent) state;
            // Nothing is deleted when no one is logged in, or when the account or the event's
            // group id is null or empty.
            if(LoginState.getLoginBundle()!=null)
            {
                String userId = LoginState.getLoginBundle().getString("account");   
                if (StringUtils.isNotEmpty(userId)&&StringUtils.isNotEmpty(event.groupId))
                {
                    dao.deleteGroup(userId, event.groupId);
                }
            }
            break;
        }
        default:
            ok = false;
            break;
        }
        return ok;
    }

    @Override
    public final void handleData(Object data)
    {
        
    }

    @Override
    public final boolean handleFailure(AsyncTaskState state, TaskExecutor executor)
    {
        return false;
    }
    
}
