/*
 * Creates a friend group on the server and, if that succeeds, stores it in the local group store
 * under the logged-in account. handleData saves gid and groupName in fields and submits a
 * CreateGroupRequest. handleEvent reads those same fields when the code-49 reply arrives, so a
 * second handleData call before the reply overwrites them. After it sends the outcome under code
 * 173, the listener unregisters itself.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class AddFriendGroupAction extends ServiceListener
{
    GroupStore dao;
    /**
     * groupName and gid carry the request's values from handleData to the later reply in
     * handleEvent.
     */
    String groupName;
    String gid;

    public AddFriendGroupAction(KernelService service)
    {
        super(service);
        this.dao = new GroupStore(service);
    }

    @Override
    public final void register()
    {
        ((KernelService) service).eventBus.putResponse(49, this);
    }

    @Override
    public final boolean handleEvent(AsyncTaskState state, TaskExecutor executor)
    {
        boolean ok = true;
        switch (state.getRetryCount())
        {
        case 49:
            CreateGroupRequest event = (CreateGroupRequest) state;
            
            //1，先通过服务器添加
            AppLog.logError("服务器添加好友分组是否成功："+event.success);
            if (event.success)
            {
                // The item's remark is set to the login account, which ties the stored group to
                // that user.
                Bundle accountInfo = LoginState.getLoginBundle();
                String account = accountInfo.getString("account");
                //2，本地数据库添加
                ContactItem item = new ContactItem(gid,groupName);
                //标示是哪个用户的好友分组
                item.remark = account;
                AppLog.logError("添加好友分组服务器成功后，本地数据库添加是否成功="+dao.insertGroup(item));
            }
            // The result Bundle is sent whether or not the server succeeded: "ok" holds the
            // outcome and "gname" holds the requested name.
            Bundle data = new Bundle();
            data.putBoolean("ok", event.success);
            data.putString("gname", groupName);
            ((KernelService) service).sendResult(173, data);
            unregister();
            break;
        default:
            ok = false;
            break;
        }
        return ok;
    }

    @Override
    public final void handleData(Object data)
    {
        // When LoginState.hasUpdate is false, nothing is submitted and no result is ever sent.
        if (LoginState.hasUpdate)
        {
            if (data instanceof Bundle)
            {
                Bundle b = (Bundle) data;
                // 服务器创建
                gid = b.getString("gid");
                groupName = b.getString("name");
                ((KernelService) service).businessCore.submit(((KernelService) service).connection, ((KernelService) service).serviceHandler, new CreateGroupRequest(gid,
                        groupName));
            }
        }
    }

    @Override
    public final boolean handleFailure(AsyncTaskState state, TaskExecutor executor)
    {
        return false;
    }

}
