/*
 * handleData needs LoginState.hasUpdate to be true and a Bundle argument, and otherwise does
 * nothing. The event registered in register is the only one handleEvent takes.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

/**
 * Submits a SendSessionCommand and parks the caller's bundle under 69. Event 55 is the reply, and no
 * response goes back.
 */
public final class PendingRequestHandler extends ServiceListener {

    @Override
    public final boolean handleEvent(AsyncTaskState event, TaskExecutor iTaskRunner)
    {
        boolean flag = true;
        switch(event.getRetryCount())
        {
        // Returns true for 55 on success and on failure, and leaves the bundle under 69 in place.
        case 55:
            if(((SendSessionCommand)event).success)
            {
                LoginState.pendingRequests.get(69);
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
        if(LoginState.hasUpdate && (obj instanceof Bundle))
        {
            Bundle obj1 = (Bundle)obj;
            // SendSessionCommand takes no arguments, so the bundle's contents are never read; it
            // is only parked.
            LoginState.pendingRequests.put(69, obj1);
            SendSessionCommand request = new SendSessionCommand();
            ((KernelService) service).businessCore.submit(((KernelService) service).connection, ((KernelService) service).serviceHandler, request);
        }
    }

    @Override
    public final void register()
    {
        ((KernelService) service).eventBus.putResponse(55, this);
    }

    @Override
    public final boolean handleFailure(AsyncTaskState event, TaskExecutor iTaskRunner)
    {
        // This returns false for every failure event.
        return false;
    }

    public PendingRequestHandler(KernelService service) {
        super(service);
    }
}
