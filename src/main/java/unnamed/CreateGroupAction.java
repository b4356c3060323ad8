/*
 * Creates a group chat on the server and, when the server returns a group id, stores a matching
 * GroupInfo locally. handleData keeps the request Bundle in LoginState.pendingRequests under 41
 * and submits a CreateGroupChatRequest with retry arguments. The code-85 reply reads that Bundle
 * back and builds the local record from it. It then sends the same Bundle, with the outcome added,
 * under 41.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.util.Date;

/**
 * 创建群组
 */
public final class CreateGroupAction extends ServiceListener
{

    /**
     * This initializer runs after super(service) has returned, because field initializers execute
     * after the superclass constructor, so service is already set here.
     */
    final ClusterGroupStore groupDao = new ClusterGroupStore(service);

    public CreateGroupAction(KernelService service)
    {
        super(service);
    }

    @Override
    public final void register()
    {
        ((KernelService) service).eventBus.putResponse(85, this);
    }

    @Override
    public final boolean handleEvent(AsyncTaskState state, TaskExecutor executor)
    {
        boolean ok = true;
        switch (state.getRetryCount())
        {
        case 85: // 创建群
        {
            CreateGroupChatRequest event = (CreateGroupChatRequest) state;
            Bundle data = (Bundle) LoginState.pendingRequests.get(41);
            // A record is stored only when the reply succeeded and carries a non-empty group id;
            // in every other case nothing is written locally.
            if (event.success && StringUtils.isNotEmpty(event.resultGid))
            {
                String account = data.getString("account");
                GroupInfo item = new GroupInfo();
                item.userId = account;
                item.groupId = event.resultGid;
                item.groupName = data.getString("gname");
                item.groupType = data.getString("type");
                item.displayName = data.getString("dispname");
                // bulletin and subject become empty strings in place of null, the same way
                // handleData prepared them for the server.
                item.bulletin = StringUtils.nullToEmpty(data.getString("bulletin"));
                item.subject = StringUtils.nullToEmpty(data.getString("subject"));
                // owner and creator are both the requesting account, which marks the user as the
                // group's owner.
                item.owner = account;

                // 标志为群主
                item.creator = account;
                // createTime is the device clock in milliseconds since the epoch, not a time given
                // by the server.
                item.createTime = new Date().getTime();
                groupDao.insertGroup(item);
                AppLog.logError("创建群成功"+System.currentTimeMillis());

            }
            // The outcome, the new gid (which may be null on failure) and the error code are added
            // to the caller's own Bundle before it is sent back.
            data.putBoolean("ok", event.success);
            data.putString("gid", event.resultGid);
            data.putString("code", event.errorCode);
            ((KernelService) service).sendResult(41, data);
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
        if (LoginState.hasUpdate)
        {
            // 如果连接成功，则创建
            if (data instanceof Bundle)
            {
                Bundle b = (Bundle) data;
                String account = b.getString("account");
                String groupType = b.getString("type");
                String groupName = b.getString("gname");
                String name = b.getString("dispname");
                String roomDesc = StringUtils.nullToEmpty(b.getString("bulletin"));
                String subject = StringUtils.nullToEmpty(b.getString("subject"));

                // The Bundle is stored before the submit so the code-85 handler can read it back.
                LoginState.pendingRequests.put(41, b);
                // 服务器创建
                ((KernelService) service).businessCore.submit(((KernelService) service).connection, ((KernelService) service).serviceHandler, new CreateGroupChatRequest(
                        groupType, groupName, name, roomDesc, subject), true, 20, ((KernelService) service).retryPolicy);

            }
        }
        else
        {
            // Without a connection, the caller is told through notifyApNotConnected under code 41.
            notifyApNotConnected(41, null);
        }
    }

    @Override
    public final boolean handleFailure(AsyncTaskState state, TaskExecutor executor)
    {
        return false;
    }

}
