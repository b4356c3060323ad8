/*
 * Checks a group for messages and, when any exist, starts an UnreadHistoryTask with the caller's
 * request. handleData, or scheduleGroupQuery with a delay, stores the request Bundle in
 * LoginState.groupMap under "groupOff" plus the groupId and submits a QueryGmIm. handleEvent for
 * type 82 removes that bundle by the reply's responseId, so storing and finding rely on responseId
 * matching the groupId. A type 65582 event carries the task's result Bundle, which is forwarded as
 * result 54.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class GroupQueryHandler extends ServiceListener {
    public GroupQueryHandler(KernelService kernelService) {
        super(kernelService);
    }


    /**
     * The delay is given in seconds: delaySeconds 3 becomes 3000 ms. A second request for the same
     * group overwrites the stored bundle.
     */
    private void scheduleGroupQuery(Object data, int delaySeconds) {
        boolean isLoggedIn = LoginState.hasNotice;

        if (!isLoggedIn) {
            return;
        }
        if (!(data instanceof Bundle))
            return;
        Bundle bundle = (Bundle) data; // 将Object转为Bundle
        String account = bundle.getString("account");
        String groupId = bundle.getString("groupId");
        // For groupId "g1" the key is "groupOffg1"; a null groupId gives "groupOffnull".
        LoginState.groupMap.put((new StringBuilder("groupOff")).append(groupId).toString(), bundle);
        ((KernelService) this.service).businessCore.submit(((KernelService) this.service).connection,
                ((KernelService) this.service).serviceHandler, new QueryGmIm(groupId), (long) delaySeconds * 1000L);

    }

    @Override
    public final void handleData(Object data) {
        boolean isLoggedIn = LoginState.hasNotice;

        if (isLoggedIn) {
            if (!(data instanceof Bundle))
                return;
            Bundle bundle = (Bundle) data; // 将Object转为Bundle
            String account = bundle.getString("account");
            String groupId = bundle.getString("groupId");
            // The same key scheme as scheduleGroupQuery, so both paths are matched by the one
            // lookup in handleEvent.
            LoginState.groupMap.put((new StringBuilder("groupOff")).append(groupId).toString(), bundle);
            ((KernelService) this.service).businessCore.submit(((KernelService) this.service).connection,
                    ((KernelService) this.service).serviceHandler, new QueryGmIm(groupId));
        }
    }

    @Override
    public final boolean handleEvent(AsyncTaskState event, TaskExecutor executor) {
        switch (event.getRetryCount()) {
            case 82:
                QueryGmIm queryGmIm = (QueryGmIm) event;
                // remove makes the stored bundle one-shot. A second reply for the same group finds
                // null and starts no task.
                Object obj = LoginState.groupMap.remove((new StringBuilder("groupOff")).append(queryGmIm.responseId).toString());
                AppLog.logDebug("EEEE", (new StringBuilder("id:")).append(queryGmIm.responseId).append(" obj:").append(obj).toString());
                if (queryGmIm.success) {
                    if (obj != null) {
                        // The history task starts only on success, with a pending bundle and at
                        // least one message.
                        if (queryGmIm.imInfo.messages.size() > 0) {

                            Bundle bundle = (Bundle) obj;
                            ((KernelService) this.service).taskExecutor.submitAt(
                                    new UnreadHistoryTask((KernelService) this.service, bundle, queryGmIm), itemId);

                        }
                    }
                }

                // Type 82 is claimed even when the query failed or found nothing, and in that case
                // nothing is sent to the caller.
                return true;
            case 65582:
                Bundle bundle2 = ((UnreadHistoryResult) event).bundle;
                if (bundle2.getBoolean("ok", false)) {
                    bundle2.getString("account");
                }

                ((KernelService) this.service).sendResult(54, bundle2);
                return true;
        }
        return false;
    }

    @Override
    public final void register() {
        ((KernelService) this.service).eventBus.putResponse(82, this);
    }

    @Override
    public final boolean handleFailure(AsyncTaskState event,
                                       TaskExecutor executor) {
        return false;
    }
}
