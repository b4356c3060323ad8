package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

/**
 * Turns incoming group messages (83) into a sync task, then notifies and dispatches message 54
 * when the task's result (65545) arrives.
 */
public final class GroupImReceiveAction extends ServiceListener {
    public GroupImReceiveAction(KernelService paramKernelService) {
        super(paramKernelService);
    }

    @Override
    public final void handleData(Object paramObject) {
        boolean bool = LoginState.hasUpdate;
    }

    @Override
    public final boolean handleEvent(AsyncTaskState paramAsyncTaskState, TaskExecutor paramTaskExecutor) {
        boolean bool = false;
        switch (paramAsyncTaskState.getRetryCount()) {
            case 83:
                RecvGroupImMessage localRecvGroupImMessage = (RecvGroupImMessage) paramAsyncTaskState;
                AppLog.logDebug("dddd", "--------------ECP_RecvGpIM----------------");
                // A sync task starts only when a login bundle exists and msgId, groupId and
                // senderId2 are all non-empty. Otherwise the event is still reported handled and
                // dropped.
                if ((LoginState.getLoginBundle() != null) && (StringUtils.isNotEmpty(localRecvGroupImMessage.msgId)) && (StringUtils.isNotEmpty(localRecvGroupImMessage.groupId)) && (StringUtils.isNotEmpty(localRecvGroupImMessage.senderId2))) {
                    ((KernelService) this.service).taskExecutor.submitAt(new OfflineMessageSyncTask((KernelService) this.service, localRecvGroupImMessage), this.itemId);
                    bool = true;
                    break;
                }
                bool = true;
                break;
            case 65545:
                Bundle localBundle1 = ((OfflineMessageSyncResult) paramAsyncTaskState).data;
                // The same bundle is tagged, shown as a notification and then dispatched. Any code
                // not listed returns false.
                localBundle1.putString("type", "groupType");
                ((KernelService) this.service).smsNoticeTask.handleData(localBundle1);
                ((KernelService) this.service).sendResult(54, localBundle1);
                bool = true;
                break;
        }
        return bool;
    }

    @Override
    public final boolean handleFailure(AsyncTaskState paramAsyncTaskState, TaskExecutor paramTaskExecutor) {
        return false;
    }

    @Override
    public final void register() {
        ((KernelService) this.service).eventBus.putResponse(83, this);
    }
}
