package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

/**
 * Turns incoming group messages (83) into a sync task, then notifies and dispatches message 54
 * when the task's result (65545) arrives.
 */
public final class GroupImReceiveAction extends ServiceListener {
    public GroupImReceiveAction(KernelService kernelService) {
        super(kernelService);
    }

    @Override
    public final void handleData(Object data) {
        boolean bool = LoginState.hasUpdate;
    }

    @Override
    public final boolean handleEvent(AsyncTaskState task, TaskExecutor executor) {
        boolean bool = false;
        switch (task.getRetryCount()) {
            case 83:
                RecvGroupImMessage message = (RecvGroupImMessage) task;
                AppLog.logDebug("dddd", "--------------ECP_RecvGpIM----------------");
                // A sync task starts only when a login bundle exists and msgId, groupId and
                // senderId2 are all non-empty. Otherwise the event is still reported handled and
                // dropped.
                if ((LoginState.getLoginBundle() != null) && (StringUtils.isNotEmpty(message.msgId)) && (StringUtils.isNotEmpty(message.groupId)) && (StringUtils.isNotEmpty(message.senderId2))) {
                    ((KernelService) this.service).taskExecutor.submitAt(new OfflineMessageSyncTask((KernelService) this.service, message), this.itemId);
                    bool = true;
                    break;
                }
                bool = true;
                break;
            case 65545:
                Bundle result = ((OfflineMessageSyncResult) task).data;
                // The same bundle is tagged, shown as a notification and then dispatched. Any code
                // not listed returns false.
                result.putString("type", "groupType");
                ((KernelService) this.service).smsNoticeTask.handleData(result);
                ((KernelService) this.service).sendResult(54, result);
                bool = true;
                break;
        }
        return bool;
    }

    @Override
    public final boolean handleFailure(AsyncTaskState task, TaskExecutor executor) {
        return false;
    }

    @Override
    public final void register() {
        ((KernelService) this.service).eventBus.putResponse(83, this);
    }
}
