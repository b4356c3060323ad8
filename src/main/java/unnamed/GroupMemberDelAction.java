/*
 * Turns a code-94 delete-member event into a QuitGroupTask for that event's group and roster ids.
 * It then forwards the task's code-65589 result data under code 82. This class starts no request
 * of its own, because handleData is empty.
 */
package unnamed;

import com.quavivex.android.ecp.KernelService;

/**
 * 有多个群成员删除
 */
public final class GroupMemberDelAction extends ServiceListener
{

    final ClusterContactStore dao;

    public GroupMemberDelAction(KernelService service)
    {
        super(service);
        dao = new ClusterContactStore(service);
    }

    @Override
    public final void register()
    {
        ((KernelService) service).eventBus.putResponse(94, this);
    }

    @Override
    public final boolean handleEvent(AsyncTaskState state, TaskExecutor executor)
    {
        boolean ok = true;
        switch (state.getRetryCount())
        {
        case 94: // 请求退群
        {
            DeleteGroupMemberEvent event = (DeleteGroupMemberEvent) state;
            AppLog.logWarn("DelGmMberEventAction:" + event.groupId + " " + event.rosterId);
            ((KernelService) service).taskExecutor.submitAt(new QuitGroupTask((KernelService) service, event.groupId, event.rosterId), itemId);
            break;
        }
        case 65589: // 请求退群完成
        {
            QuitGroupResult event = (QuitGroupResult) state;
            ((KernelService) service).sendResult(82, event.data);
            break;
        }
        default:
            // Any other code returns false, so the event is left unconsumed.
            ok = false;
            break;
        }
        return ok;
    }

    @Override
    public final boolean handleFailure(AsyncTaskState state, TaskExecutor executor)
    {
        return false;
    }

    @Override
    public final void handleData(Object data)
    {

    }

}
