/*
 * Removes the user from a group on the server, then deletes that group from the local store for
 * the account. handleData keeps the request Bundle under 48 and submits a DeleteGroupMember with
 * retry arguments. The code-93 reply takes account and gid from that Bundle. An error code of
 * "404" is treated as success, so the local row is removed even when the server reports not found.
 * The same Bundle, with "ok" and "code" added, is sent under 48.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

/**
 * 从花名册中删除群操作
 */
public final class RosterRemoveAction extends ServiceListener
{

    /**
     * This initializer runs after super(service) has set service, because field initializers
     * execute after the superclass constructor.
     */
    final ClusterGroupStore dao = new ClusterGroupStore(service);

    public RosterRemoveAction(KernelService service)
    {
        super(service);
    }

    @Override
    public final void register()
    {
        ((KernelService) service).eventBus.putResponse(93, this);
    }

    @Override
    public final boolean handleEvent(AsyncTaskState state, TaskExecutor executor)
    {
        boolean ok = true;
        switch (state.getRetryCount())
        {
        case 93: // 服务器删除花名册后的处理
        {
            DeleteGroupMember event = (DeleteGroupMember) state;
            Bundle data = (Bundle) LoginState.pendingRequests.get(48);
            String account = data.getString("account");
            String groupId = data.getString("gid");

            if (event.success)
            {
                data.putBoolean("ok", true);
                //更新本地花名册
                dao.deleteGroup(account, groupId);
            }
            else
            {
                // A null error code becomes "", so equals can be called safely on it; null
                // therefore falls into the failure branch.
                String code = StringUtils.nullToEmpty(event.errorCode);
                if (code.equals("404"))
                {
                    data.putBoolean("ok", true);
                    // 更新本地花名册
                    dao.deleteGroup(account, groupId);
                }
                else
                {
                    data.putBoolean("ok", false);
                }
            }
            // The raw error code is passed on, so a success reached through "404" still carries
            // "404" in "code".
            data.putString("code", event.errorCode);
            ((KernelService) service).sendResult(48, data);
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
            // 如果连接成功，则删除
            if (data instanceof Bundle)
            {
                Bundle b = (Bundle) data;
                String userId = b.getString("account");
                String groupId = b.getString("gid");
                String groupOID = b.getString("gowner");
                String rosterId = b.getString("rosterid");
                // The Bundle is stored before the submit. The server request uses gid, gowner and
                // rosterid, while account is read back only for the local delete.
                LoginState.pendingRequests.put(48, b);
                ((KernelService) service).businessCore.submit(((KernelService) service).connection, ((KernelService) service).serviceHandler, new DeleteGroupMember(groupId,
                        groupOID, rosterId), true, 20, ((KernelService) service).retryPolicy);
            }
        }
        else
        {
            // Without a connection, the caller is told through notifyApNotConnected under code 48.
            notifyApNotConnected(48, null);
        }
    }

    @Override
    public final boolean handleFailure(AsyncTaskState state, TaskExecutor executor)
    {
        return false;
    }

}
