/*
 * Answers contact search requests through the service. handleData parks the caller's Bundle under
 * 104 in LoginState.pendingRequests and submits a SearchRosterCommand. When reply 41 arrives, the
 * same Bundle gets the outcome. A successful reply is handed to a RosterDetailSearchTask, whose
 * finished bundle comes back as event 65568 and is sent under 104. A failed reply is sent under
 * 104 at once with its error code. register must run for these events to reach handleEvent.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class ContactSearchHandler extends ServiceListener {

    public ContactSearchHandler(KernelService iCore) {
        super(iCore);
    }

    @Override
    public final void register() {
        ((KernelService) service).eventBus.putResponse(41, this);
    }

    @Override
    public final boolean handleEvent(AsyncTaskState event, TaskExecutor iTaskRunner) {
        boolean flag;
        Bundle bundle;
        // The value of getRetryCount picks the branch. 41 is the search reply and 65568 is the
        // result built by RosterDetailSearchTask.
        switch (event.getRetryCount()) {
        default:
            flag = false;
            break;

        case 41:
            SearchRosterCommand request = (SearchRosterCommand)event;
            // This relies on handleData having parked the bundle under 104 before the reply
            // arrives, so the answer goes back in the caller's own bundle.
            bundle = (Bundle)LoginState.pendingRequests.get(104);
            bundle.putBoolean("ok", request.success);
            if(request.success)
            {
                // the result is processed on the service's task executor
                ((KernelService) service).taskExecutor.submitAt(new RosterDetailSearchTask((KernelService) service, request, bundle), itemId);
                flag = true;
                break;
            }
            // On failure no task runs, so the bundle goes back under 104 with ok=false and the
            // code in one step.
            bundle.putString("code", request.errorCode);
            ((KernelService) service).sendResult(104, bundle);
            flag = true;
            break;

        case 65568:
            // The task has already filled args, so this branch only forwards it under the same 104
            // number.
            bundle = ((RosterDetailSearchResult)event).args;
            ((KernelService) service).sendResult(104, bundle);
            flag = true;
            break;
        }
        return flag;
    }

    @Override
    public final void handleData(Object obj) {
        if(LoginState.hasUpdate) {
            if(obj != null && (obj instanceof Bundle)) {
                Bundle bundle = (Bundle)obj;
                String condition = bundle.getString("condition");
                String search = bundle.getString("search");
                int page = bundle.getInt("page");
                int per = bundle.getInt("per");
                // The bundle is parked before submitting so that the reply branch can find it and
                // write into it.
                LoginState.pendingRequests.put(104, bundle);
                ((KernelService) service).businessCore.submit(((KernelService) service).connection, ((KernelService) service).serviceHandler, new SearchRosterCommand(condition, search, page, per), true, 20, ((KernelService) service).retryPolicy);
            }
        } else {
            // When LoginState.hasUpdate is false nothing is submitted and only the 104 notice goes
            // out.
            notifyApNotConnected(104, null);
        }
    }

    @Override
    public final boolean handleFailure(AsyncTaskState event,
            TaskExecutor iTaskRunner) {
        // Failures are never consumed here; this returns false for every event.
        return false;
    }
}
