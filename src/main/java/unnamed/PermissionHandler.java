/*
 * Fetches the user's permission value and applies it. handleData, or handleDelayed with a delay,
 * parks the request Bundle in LoginState.pendingRequests slot 10 and submits a PermissionQuery.
 * handleEvent for type 5 reads that slot back. On success with a non-blank value it stores the
 * value in the bundle and in UserDao. When the value is all digits and longer than 10 characters,
 * it also loads it into LoginState, rebuilds memberList and may start client update and sync work.
 * Every handled reply ends with ok and code on the same bundle, sent as result 10.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import logic.extenal.android.bean.User;

public final class PermissionHandler extends ServiceListener {

    private int requestCount = 0;


    /**
     * The same constant is used to subscribe in register and to match in handleEvent, so changing
     * it changes both.
     */
    private static final int PERMISSION_TYPE = 5;


    final UserDao userDao = new UserDao(service);


    public PermissionHandler(KernelService service) {
        super(service);
    }

    @Override
    public final void handleData(Object data) {
        if (!LoginState.hasNotice || !(data instanceof Bundle)) {
            return;
        }
        Bundle localBundle = (Bundle) data;
        // Slot 10 holds one bundle; a later request before the reply replaces it.
        LoginState.pendingRequests.put(10, localBundle);
        ((KernelService) this.service).businessCore.submit(((KernelService) this.service).connection,
                ((KernelService) this.service).serviceHandler, new PermissionQuery());
    }

    /**
     * The delay is given in seconds: delaySeconds 5 becomes 5000 ms.
     */
    public final void handleDelayed(Object data, int delaySeconds) {
        if (!LoginState.hasNotice) {
            return;
        }
        if (!(data instanceof Bundle)) {
            return;
        }

        Bundle localBundle = (Bundle) data;
        LoginState.pendingRequests.put(10, localBundle);

        ((KernelService) this.service).businessCore.submit(((KernelService) this.service).connection,
                ((KernelService) this.service).serviceHandler, new PermissionQuery(), delaySeconds * 1000L);
    }

    @Override
    public final boolean handleEvent(AsyncTaskState event, TaskExecutor listener) {
        switch (event.getRetryCount()) {

            case PERMISSION_TYPE:
                PermissionQuery permissionQuery = (PermissionQuery) event;
                // Read with get, not removed, so the bundle stays in slot 10 after the reply.
                Bundle localBundle = (Bundle) LoginState.pendingRequests.get(10);


                try {
                    // Read inside the try so a failure in this block is logged and the ok/code
                    // reply below still runs.
                    String str1 = localBundle.getString("account");
                    if ((permissionQuery.success) && (!StringUtils.isBlank(str1)) && (!StringUtils.isBlank(permissionQuery.value))) {
                        localBundle.putString("permission", permissionQuery.value);
                        userDao.updatePermission(str1, permissionQuery.value);
                    }
                    // This block does not check success; it needs a value of number ranges longer
                    // than 10 characters before parsing it into member ranges.
                    if ((!StringUtils.isBlank(str1)) && (StringUtils.isNumericString(permissionQuery.value)) && (permissionQuery.value.length() > 10)) {
                        // A fresh User carrying only the permission value is passed to
                        // LoginState.loadFromUser.
                        User localCockpitUser = new User();
                        localCockpitUser.permission = permissionQuery.value;
                        LoginState.loadFromUser(localCockpitUser);
                        // memberList is replaced with the ranges parsed from the same value.
                        LoginState.memberList = TimeWindowUtil.parseRanges(permissionQuery.value);
                        // The client update request is only sent when either SDK feature check
                        // passes; it carries the account and updateClient true.
                        if (CommonUtils.isSdkFeature15() || CommonUtils.isSdkFeature26()) {
                            Bundle localBundle1 = new Bundle();
                            localBundle1.putString("account", str1);
                            localBundle1.putBoolean("updateClient", true);
                            ((KernelService) this.service).clientUpdater.handleData(localBundle1);
                        }
                        // The sync task runs only when the caller's request set flag to true.
                        if (localBundle != null && localBundle.getBoolean("flag", false)) {
                            ((KernelService) this.service).taskExecutor.submitAt(
                                    new EabSyncTask((KernelService) this.service, str1), itemId);
                        }
                    }
                } catch (Exception localException) {
                    // Exceptions are logged and swallowed so the reply still goes out.
                    AppLog.logVerbose("获取权限", localException);

                }
                localBundle.putBoolean("ok", permissionQuery.success);
                localBundle.putString("code", permissionQuery.errorCode);
                ((KernelService) this.service).sendResult(10, localBundle);
                return true;
        }
        return false;
    }

    @Override
    public final void register() {
        ((KernelService) this.service).eventBus.putResponse(PERMISSION_TYPE, this);
    }

    @Override
    public final boolean handleFailure(AsyncTaskState event, TaskExecutor listener) {
        return false;
    }

}
