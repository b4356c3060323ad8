/*
 * Runs followee searches through the service. handleData and searchDelayed both park the caller's
 * Bundle under 105 and submit a SearchFolloweesCommand with its match and filter. handleData
 * submits with the retry policy; searchDelayed submits after a delay. Reply 140 fills in ok and
 * code. On success it starts a RosterSearchTask, whose finished bundle comes back as event 65611
 * and is sent under 105. On failure the bundle is sent under 105 at once. register subscribes to
 * both events, so both must stay registered.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

import com.quavivex.android.ecp.KernelService;

public final class RosterSearchHandler extends ServiceListener {

    public RosterSearchHandler(KernelService iCore) {
        super(iCore);
    }

    @Override
    public final void register() {
        ((KernelService) service).eventBus.putResponse(140, this);
        ((KernelService) service).eventBus.putResponse(65611, this);
    }

    @Override
    public final boolean handleEvent(AsyncTaskState event,
            TaskExecutor iTaskRunner) {
        boolean flag = false;
        Bundle bundle;
        Bundle bundle2;
        switch(event.getRetryCount()) {
        default:
            return false;

        case 65611:
            // The task has built args already, so this only forwards it under 105.
            bundle = ((RosterSearchResult)event).args;
            ((KernelService) service).sendResult(105, bundle);
            flag = true;
            break;

        case 140:
            SearchFolloweesCommand request = (SearchFolloweesCommand)event;
            // This relies on handleData or searchDelayed having parked the bundle under 105 before
            // the reply arrives.
            bundle2 = (Bundle)LoginState.pendingRequests.get(105);
            bundle2.putBoolean("ok", request.success);
            bundle2.putString("code", request.errorCode);
            // On success the answer is left to the task, whose 65611 event sends it later, so this
            // branch returns without sending anything.
            if(request.success) {
                ((KernelService) this.service).taskExecutor.submitAt(new RosterSearchTask((KernelService) this.service, request, bundle2), itemId);
                return true;
            }
            ((KernelService) this.service).sendResult(105, bundle2);
            flag = true;
        }
        return flag;
    }

    /**
     * delay is in seconds and is turned into milliseconds for the submit, so 2 becomes 2000L.
     */
    private void searchDelayed(Object obj, int delay) {
        if(LoginState.hasUpdate) {
            if(obj != null && (obj instanceof Bundle)) {
                Bundle bundle = (Bundle)obj;
                bundle.getString("account");
                String match = bundle.getString("match");
                String filter = bundle.getString("filter");
                LoginState.pendingRequests.put(105, bundle);
                ((KernelService) service).businessCore.submit(((KernelService) service).connection, ((KernelService) service).serviceHandler, new SearchFolloweesCommand(match, filter), delay * 1000L);
            }
        } else {
            // With LoginState.hasUpdate false nothing is submitted, and the 105 notice goes out
            // with no bundle.
            notifyApNotConnected(105, null);
        }
    }

    @Override
    public final void handleData(Object obj) {
        if(LoginState.hasUpdate) {
            if(obj != null && (obj instanceof Bundle)) {
                Bundle bundle = (Bundle)obj;
                bundle.getString("account");
                String match = bundle.getString("match");
                String filter = bundle.getString("filter");
                LoginState.pendingRequests.put(105, bundle);
                ((KernelService) service).businessCore.submit(((KernelService) service).connection, ((KernelService) service).serviceHandler, new SearchFolloweesCommand(match, filter), true, 20, ((KernelService) service).retryPolicy);
                Log.d("publicRoster", "action search_followeesAction srart2");
            }
        } else {
            notifyApNotConnected(105, null);
        }
    }

    @Override
    public final boolean handleFailure(AsyncTaskState event,
            TaskExecutor iTaskRunner) {
        // This returns false for every failure event.
        return false;
    }
}
