/*
 * Syncs group data for an account. handleData, or requestGroups with a delay, parks the Bundle
 * under pending key 234 and submits a MixGroupRequest built from its "etag" and "groupIdArray". On
 * code 74, handleEvent passes the work to the circle and contact refreshers when the reply lists
 * ids, then runs a RosterGroupSyncTask. That task's result arrives as code 65617 and is sent to
 * the UI under code 234. Both entry points share slot 234, so the reply reads the latest Bundle.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.util.ArrayList;

/**
 * do group contacts actions
 */
public final class GroupContactsAction extends ServiceListener {

    public GroupContactsAction(KernelService service_) {
        super(service_);
    }

    @Override
    public void register() {
        // handle message
        ((KernelService) service).eventBus.putResponse(74, this);
    }

    @Override
    public boolean handleFailure(AsyncTaskState task, TaskExecutor exec) {
        return false;
    }

    /**
     * request the group data from the server
     */
    @Override
    public void handleData(Object uiData_) {
        if (LoginState.hasUpdate) {
            // get the account
            if (uiData_ instanceof Bundle) {
                Bundle careData = (Bundle) uiData_;
                String account = careData.getString("account");
                String time = careData.getString("etag");
                // The account is read here, but the request is built only from etag and the group
                // id list.
                ArrayList<String> groupIdArray = careData.getStringArrayList("groupIdArray");
                LoginState.pendingRequests.put(234, careData);
                // do a mixgroup request
                ((KernelService) service).businessCore.submit(((KernelService) service).connection,
                        ((KernelService) service).serviceHandler, new MixGroupRequest(time, groupIdArray));
            }
        }
    }


    /**
     * request the mix group from the server
     */
    public void requestGroups(Object uiData_, int delay_) {
        // This is the same request as handleData, submitted after the given delay in seconds.
        if (LoginState.hasUpdate) {
            // get the account
            if (uiData_ instanceof Bundle) {
                // The delay is turned into milliseconds for submit; for example, delay_ 5 becomes
                // 5000L.
                Bundle careData = (Bundle) uiData_;
                String account = careData.getString("account");
                String time = careData.getString("etag");
                ArrayList<String> groupIdArray = careData.getStringArrayList("groupIdArray");
                LoginState.pendingRequests.put(234, careData);
                // do a mixgroup request
                ((KernelService) service).businessCore.submit(((KernelService) service).connection,
                        ((KernelService) service).serviceHandler, new MixGroupRequest(time, groupIdArray), delay_ * 1000L);
            }
        }
    }


    @Override
    public boolean handleEvent(AsyncTaskState task, TaskExecutor executor) {
        boolean result = true;
        // now is ready to response
        switch (task.getRetryCount()) {
            case 74:
                MixGroupRequest mixRequest = (MixGroupRequest) task;
                Bundle groupsBundle = (Bundle) LoginState.pendingRequests.get(234);
                // Address ids in a successful reply start a circle refresh for the stored account,
                // with isPabInCircleToRefresh set true in the Bundle passed along.
                if (mixRequest.success && mixRequest.groupData.addressIds != null && mixRequest.groupData.addressIds.size() > 0) {
                    Bundle args = new Bundle();
                    args.putString("account", groupsBundle.getString("account"));
                    args.putBoolean("isPabInCircleToRefresh", true);
                    ((KernelService) service).circleRefresher.handleData(args);
                }
                // 说明有人员信息(好友)
                if (mixRequest.success && mixRequest.groupData.companyIds != null && mixRequest.groupData.companyIds.size() > 0) {
                    // Company ids are copied into an ArrayList<String>, the type
                    // putStringArrayList takes, and passed as contactIDs to the contact refresher.
                    Bundle args = new Bundle();
                    args.putString("account", groupsBundle.getString("account"));
                    ArrayList<String> ids = new ArrayList<String>();
                    ids.addAll(mixRequest.groupData.companyIds);
                    args.putStringArrayList("contactIDs", ids);
                    ((KernelService) service).contactRefresher.handleData(args);
                }
                // The error code is recorded and the sync task is submitted even for a failed
                // reply, so the task runs on both outcomes.
                groupsBundle.putString("code", mixRequest.errorCode);

                ((KernelService) service).taskExecutor.submitAt(
                        new RosterGroupSyncTask((KernelService) service, mixRequest, groupsBundle), itemId);
                break;
            case 65617://同步完数据之后返回过来
                // The UI gets the task result's own args rather than the Bundle stored under 234.
                RosterGroupSyncTaskResult tempResult = (RosterGroupSyncTaskResult) task;
                ((KernelService) service).sendResult(234, tempResult.args);
                break;
            default:
                result = false;
        }

        return result;
    }

}
