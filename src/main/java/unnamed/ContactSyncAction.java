/*
 * Handles group invitations in two steps. handleData submits a GmInvitedEvent. On code 89,
 * handleEvent turns the event's group id, name, type, owner and owner name into a GroupJoinTask on
 * the task executor. When that task reports back as code 65591, the GroupJoinResult's bundle is
 * sent to the UI under code 43. No request data is kept between the steps.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

/**
 * handle group invitation events
 */
public final class ContactSyncAction extends ServiceListener {

    public ContactSyncAction(KernelService service_) {
        super(service_);
    }

    @Override
    public void register() {
        // handle message
        ((KernelService) service).eventBus.putResponse(89, this);
        ((KernelService) service).eventBus.putResponse(65591, this);
    }

    @Override
    public boolean handleFailure(AsyncTaskState task, TaskExecutor exec) {
        return false;
    }

    @Override
    public void handleData(Object uiData_) {
        if (LoginState.hasUpdate) {
            // The Bundle's contents are never read; the input only has to be a Bundle for the
            // event to be submitted.
            if (uiData_ instanceof Bundle) {
                ((KernelService) service).businessCore.submit(((KernelService) service).connection,
                        ((KernelService) service).serviceHandler, new GmInvitedEvent());
            }
        }
    }

    @Override
    public boolean handleEvent(AsyncTaskState task, TaskExecutor executor) {
        boolean result = true;
        // now is ready to response
        switch (task.getRetryCount()) {
            case 89:
                GmInvitedEvent newGroupEvent = (GmInvitedEvent) task;
                // The join work runs at itemId on the service's task executor, and its outcome
                // comes back later as a separate code-65591 task.
                GroupJoinTask joinTask = new GroupJoinTask((KernelService) service, newGroupEvent.groupId,
                        newGroupEvent.name, newGroupEvent.type, newGroupEvent.owner, newGroupEvent.ownerName);
                ((KernelService) service).taskExecutor.submitAt(joinTask, itemId);
                break;
            case 65591:
                GroupJoinResult joinResult = (GroupJoinResult) task;
                ((KernelService) service).sendResult(43, joinResult.bundle);
                break;
            default:
                result = false;
        }

        return result;
    }

}
