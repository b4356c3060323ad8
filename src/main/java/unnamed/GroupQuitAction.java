package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

/**
 * Sends a quit-group request and, when event 121 arrives, reports the outcome as message 46. On a
 * successful quit it also deletes the group locally.
 */
public final class GroupQuitAction extends ServiceListener {
    final ClusterGroupStore groupStore = new ClusterGroupStore(this.service);

    public GroupQuitAction(KernelService kernelService) {
        super(kernelService);
    }

    @Override
    public final void handleData(Object data) {
        if ((!LoginState.hasUpdate) || (!(data instanceof Bundle))) {
            return;
        }
        Bundle request = (Bundle) data;
        request.getString("account");
        String groupOwner = request.getString("gowner");
        String groupId = request.getString("gid");
        // The request bundle is kept under key 46 so the 121 handler can read account and gid
        // back. A second quit sent before the reply replaces it.
        LoginState.pendingRequests.put(Integer.valueOf(46), request);
        ((KernelService) this.service).businessCore.submit(((KernelService) this.service).connection,
                ((KernelService) this.service).serviceHandler, new QuitGroup(groupOwner, groupId));
    }

    @Override
    public final boolean handleEvent(AsyncTaskState state, TaskExecutor executor) {
        boolean handled = true;
        // The getRetryCount value is matched against the code passed to register.
        switch (state.getRetryCount()) {
            case 121:
                QuitGroup quitGroup = (QuitGroup) state;
                AppLog.logError("退出群聊" + quitGroup.success + "code=" + quitGroup.errorCode);
                Bundle bundle = (Bundle) LoginState.pendingRequests.get(Integer.valueOf(46));
                String account = bundle.getString("account");
                String gid = bundle.getString("gid");
                if (quitGroup.success) {
                    bundle.putBoolean("ok", true);
                    groupStore.deleteGroup(account, gid);
                } else if (StringUtils.nullToEmpty(quitGroup.errorCode).equals("404")) {
                    bundle.putBoolean("ok", true);
                    groupStore.deleteGroup(account, gid);
                } else {
                    bundle.putBoolean("ok", false);
                }
                bundle.putString("code", quitGroup.errorCode);
                ((KernelService) service).sendResult(46, bundle);
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    @Override
    public final boolean handleFailure(AsyncTaskState state, TaskExecutor executor) {
        return false;
    }

    @Override
    public final void register() {
        ((KernelService) this.service).eventBus.putResponse(121, this);
    }
}
