package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import logic.extenal.android.bean.User;

/**
 * Forwards permission queries for a client bundle and, on reply, stores the permission value,
 * refreshes login state and notifies the client on channel 10.
 */
public final class PermissionHandler extends ServiceListener {

    private int requestCount = 0;


    private static final int PERMISSION_TYPE = 5;


    /**
     * This field initializer runs after super(service), so the inherited service is already set
     * when UserDao is built.
     */
    final UserDao userDao = new UserDao(service);


    public PermissionHandler(KernelService service) {
        super(service);
    }

    @Override
    public final void handleData(Object paramObject) {
        if (!LoginState.hasNotice || !(paramObject instanceof Bundle)) {
            return;
        }
        Bundle localBundle = (Bundle) paramObject;
        // Slot 10 is the only place the reply handler finds the client bundle; a second request
        // before the reply overwrites it.
        LoginState.pendingRequests.put(10, localBundle);
        ((KernelService) this.service).businessCore.submit(((KernelService) this.service).connection,
                ((KernelService) this.service).serviceHandler, new PermissionQuery());
    }

    /**
     * The delay is given in seconds: paramInt 5 becomes 5000 ms.
     */
    public final void handleDelayed(Object paramObject, int paramInt) {
        if (!LoginState.hasNotice) {
            return;
        }
        if (!(paramObject instanceof Bundle)) {
            return;
        }

        Bundle localBundle = (Bundle) paramObject;
        LoginState.pendingRequests.put(10, localBundle);

        ((KernelService) this.service).businessCore.submit(((KernelService) this.service).connection,
                ((KernelService) this.service).serviceHandler, new PermissionQuery(), paramInt * 1000L);
    }

    @Override
    public final boolean handleEvent(AsyncTaskState paramEvent, TaskExecutor paramEventListener) {
        switch (paramEvent.getRetryCount()) {

            case PERMISSION_TYPE:
                PermissionQuery paramPermissionQuery = (PermissionQuery) paramEvent;
                Bundle localBundle = (Bundle) LoginState.pendingRequests.get(10);


                try {
                    String str1 = localBundle.getString("account");
                    // Stores the value only when the query succeeded and both account and value
                    // are non-blank.
                    if ((paramPermissionQuery.success) && (!StringUtils.isBlank(str1)) && (!StringUtils.isBlank(paramPermissionQuery.value))) {
                        localBundle.putString("permission", paramPermissionQuery.value);
                        userDao.updatePermission(str1, paramPermissionQuery.value);
                    }
                    // This block does not check success; it needs a value of number ranges longer
                    // than 10 characters before parsing it into member ranges.
                    if ((!StringUtils.isBlank(str1)) && (StringUtils.isNumericString(paramPermissionQuery.value)) && (paramPermissionQuery.value.length() > 10)) {
                        User localCockpitUser = new User();
                        localCockpitUser.permission = paramPermissionQuery.value;
                        LoginState.loadFromUser(localCockpitUser);
                        LoginState.memberList = TimeWindowUtil.parseRanges(paramPermissionQuery.value);
                        if (CommonUtils.isSdkFeature15() || CommonUtils.isSdkFeature26()) {
                            Bundle localBundle1 = new Bundle();
                            localBundle1.putString("account", str1);
                            localBundle1.putBoolean("updateClient", true);
                            ((KernelService) this.service).clientUpdater.handleData(localBundle1);
                        }
                        if (localBundle != null && localBundle.getBoolean("flag", false)) {
                            ((KernelService) this.service).taskExecutor.submitAt(
                                    new EabSyncTask((KernelService) this.service, str1), itemId);
                        }
                    }
                } catch (Exception localException) {
                    // Caught here so the client below is still notified with ok and code.
                    AppLog.logVerbose("获取权限", localException);

                }
                // The reply goes out for every type-5 event, whether or not the updates above ran.
                localBundle.putBoolean("ok", paramPermissionQuery.success);
                localBundle.putString("code", paramPermissionQuery.errorCode);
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
    public final boolean handleFailure(AsyncTaskState paramEvent, TaskExecutor paramEventListener) {
        return false;
    }

}
