/*
 * Adds members to a newly created group in two stages. handleData stores the request Bundle
 * (account, gid, gname, rosterid_array, dispname_array) under key 42 in LoginState.pendingRequests
 * and submits an AddGroupMemberCommand. When the server reply arrives as code 88, handleEvent
 * writes ok and code into that stored bundle. On success it queues a CreateGroupMembersTask, and
 * that task's result (code 65590) starts the member download and sends the final reply for id 42.
 * On failure it replies at once.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.util.ArrayList;

public final class GroupCreateListener extends ServiceListener {
    final MessageHistoryDao2 memberHelper;

    public GroupCreateListener(final KernelService kernelService) {
        super(kernelService);
        this.memberHelper = new MessageHistoryDao2(kernelService);
    }

    @Override
    public final void handleData(final Object o) {
        // hasUpdate gates all work: when it is false, a not-connected failure is sent for id 42
        // without contacting the server. When it is true, a non-Bundle argument is ignored without
        // any reply.
        if (LoginState.hasUpdate) {
            if (o instanceof Bundle) {
                AppLog.logError("\u5f00\u59cb\u52a0\u4eba" + System.currentTimeMillis());
                final Bundle bundle = (Bundle) o;
                final String string = bundle.getString("account");
                final String string2 = bundle.getString("gid");
                final String string3 = bundle.getString("gname");
                final ArrayList<String> stringArrayList = bundle.getStringArrayList("rosterid_array");
                final ArrayList<String> stringArrayList2 = bundle.getStringArrayList("dispname_array");
                AppLog.logError("account=" + string);
                AppLog.logError("gid=" + string2);
                AppLog.logError("groupname=" + string3);
                AppLog.logError("rosterid=" + stringArrayList);
                AppLog.logError("dispname=" + stringArrayList2);
                // The bundle is parked under 42 so handleEvent can find it when the server reply
                // comes back. There is a single slot, so a second request made before the reply
                // replaces the first.
                LoginState.pendingRequests.put(42, bundle);
                ((KernelService) this.service).businessCore.submit(((KernelService) this.service).connection, ((KernelService) this.service).serviceHandler, new AddGroupMemberCommand(string2, string3, stringArrayList, stringArrayList2), true, 20, ((KernelService) this.service).retryPolicy);
            }
        } else {
            this.notifyApNotConnected(42, null);
        }
    }

    @Override
    public final boolean handleEvent(final AsyncTaskState asyncTaskState, final TaskExecutor taskExecutor) {
        boolean b;
        // getRetryCount serves as a result code here: 88 is the member-add reply and 65590 is the
        // local task's result. Any other value returns false, meaning not handled.
        switch (asyncTaskState.getRetryCount()) {
            default:
                b = false;
                break;
            case 88:
                final AddGroupMemberCommand addGroupMemberCommand = (AddGroupMemberCommand) asyncTaskState;
                // Reads the bundle stored by handleData. If nothing was stored, bundle is null and
                // the putBoolean below throws a NullPointerException.
                final Bundle bundle = (Bundle) LoginState.pendingRequests.get(42);
                AppLog.logError("\u6dfb\u52a0\u6210\u5458\u56de\u6765" + addGroupMemberCommand.success);
                bundle.putBoolean("ok", addGroupMemberCommand.success);
                bundle.putString("code", addGroupMemberCommand.errorCode);
                // On success the reply is deferred until the local step finishes at 65590. On
                // failure the caller gets ok=false and the server's error code straight away.
                if (addGroupMemberCommand.success) {
                    AppLog.logError("\u521b\u5efa\u7fa4\u670d\u52a1\u5668\u6dfb\u52a0\u6210\u5458\u56de\u6765\uff0c\u672c\u5730\u5f00\u59cb\u64cd\u4f5c" + System.currentTimeMillis());
                    ((KernelService) this.service).taskExecutor.enqueue(new CreateGroupMembersTask((KernelService) this.service, bundle), true, this.itemId);
                } else {
                    ((KernelService) this.service).sendResult(42, bundle);
                }
                b = true;
                break;
            case 65590:
                final Bundle args = ((CreateGroupMembersTaskResult) asyncTaskState).args;
                AppLog.logError("\u521b\u5efa\u7fa4\u672c\u5730\u5f00\u59cb\u64cd\u4f5c\u5b8c\u6210\uff0c\u5f00\u59cb\u4e0b\u8f7d\u7fa4\u6210\u5458" + System.currentTimeMillis());
                // A fresh bundle carries account and renames gid to groupId for the member loader,
                // which is called directly before the result is sent.
                final Bundle bundle2 = new Bundle();
                bundle2.putString("account", args.getString("account"));
                bundle2.putString("groupId", args.getString("gid"));
                ((KernelService) this.service).groupMemberLoader.handleData(bundle2);
                ((KernelService) this.service).sendResult(42, args);
                b = true;
                break;
        }
        return b;
    }

    @Override
    public final boolean handleFailure(final AsyncTaskState asyncTaskState, final TaskExecutor taskExecutor) {
        // Failures are never claimed by this listener.
        return false;
    }

    @Override
    public final void register() {
        ((KernelService) this.service).eventBus.putResponse(88, this);
        ((KernelService) this.service).eventBus.putResponse(65590, this);
    }
}
