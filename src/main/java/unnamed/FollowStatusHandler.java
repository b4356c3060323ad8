/*
 * Sends a SendNotifyCommand built from the account, status and id in the caller's Bundle, after
 * parking that Bundle under 73 in LoginState.pendingRequests. Reply 78 is consumed by handleEvent.
 * Only a successful reply clears key 73, through clearPayload, so a failed change leaves the
 * bundle parked until the next handleData replaces it.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class FollowStatusHandler extends ServiceListener {

    @Override
    public final boolean handleEvent(AsyncTaskState event, TaskExecutor iTaskRunner)
    {
        boolean flag = true;
        switch(event.getRetryCount())
        {
        // Returns true for 78 whatever the outcome, and no result is sent back to the caller.
        case 78:
            if(((SendNotifyCommand)event).success)
            {
                LoginState.pendingRequests.get(73);
                clearPayload();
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
        // With LoginState.hasUpdate false or a non-Bundle argument, the call returns without
        // submitting or notifying.
        if(LoginState.hasUpdate && (obj instanceof Bundle))
        {
            Bundle obj1 = (Bundle)obj;
            String account = obj1.getString("account");
            String status = obj1.getString("status");
            String id = obj1.getString("id");
            LoginState.pendingRequests.put(73, obj1);
            SendNotifyCommand request = new SendNotifyCommand(account, status, id);
            ((KernelService) service).businessCore.submit(((KernelService) service).connection, ((KernelService) service).serviceHandler, request);
            return;
        } else
        {
            return;
        }
    }

    /** Drops the bundle parked under 73 once the server has taken the change. */
    private void clearPayload()
    {
        LoginState.pendingRequests.remove(73);
    }

    @Override
	public final void register()
    {
        ((KernelService) service).eventBus.putResponse(78, this);
    }

    @Override
	public final boolean handleFailure(AsyncTaskState event, TaskExecutor iTaskRunner)
    {
        // This returns false for every failure event.
        return false;
    }

    public FollowStatusHandler(KernelService service) {
        super(service);
    }
}
