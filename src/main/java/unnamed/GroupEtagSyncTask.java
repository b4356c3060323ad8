/*
 * Applies a group list parsed from a contact sync response. When the args say ok, the list is
 * non-empty and an account is set, it syncs the groups into the cluster group store and passes
 * each group id returned by that sync to the service's groupLoader. It then saves the response
 * etag for the account. A GroupEtagSyncResult with the args is submitted in every case.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.util.Iterator;
import java.util.Map;

public final class GroupEtagSyncTask extends Task {
    public static final int TASK_CODE = -65592;
    final KernelService service;
    private Bundle args;
    private String etag;
    private GroupOprXmlHandler groupInfo;
    final CommonInfoStore rosterStore;
    final ClusterGroupStore groupStore;

    public GroupEtagSyncTask(KernelService service, Bundle args,
            ContactSyncRequest xmlTask) {
        super(0);
        this.service = service;
        this.args = args;
        // The etag and the group list are taken from the request when the task is built, and
        // execute reads them later.
        this.etag = xmlTask.responseEtag;
        this.groupInfo = xmlTask.groupList;
        this.rosterStore = new CommonInfoStore(service);
        this.groupStore = new ClusterGroupStore(service);
    }

    @Override
    public int getRetryCount() {
        return TASK_CODE;
    }

    @Override
    public void refreshContent() {
        super.refreshContent();
    }

    @Override
    public void execute() {
        String account = this.args.getString("account");
        boolean ok = this.args.getBoolean("ok", false);

        // groupInfo.groups must not be null. When ok is false, there are no groups or the account
        // is empty, the stored etag is left unchanged.
        if ((ok) && (this.groupInfo.groups.size() > 0)
                && (StringUtils.isNotEmpty(account))) {
            int i = 0;
            // 同步群
            Map groupIds = this.groupStore.syncGroups(account,
                    this.groupInfo.groups);
            // Only the map keys, the group ids, are used; each one gets a fresh bundle holding the
            // account and that id.
            Iterator iterator = groupIds.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                Bundle groupBundle = new Bundle();
                groupBundle.putString("account", account);
                groupBundle.putString("groupId", (String) entry.getKey());

                this.service.groupLoader.handleData(groupBundle);
                i++;
            }

            groupIds.clear();
            // The etag is saved only after every group has been handed to groupLoader, under
            // clustergroup_etag for this account.
            this.rosterStore.setValue(SyncKey.clustergroup_etag, account,
                    StringUtils.nullToEmpty(this.etag));
        }
        if (StringUtils.isNotEmpty(account));

        submit(new GroupEtagSyncResult(this, this.args),
                Priority.WAKE_UP);
    }

    @Override
    public void onResume() {
        this.wakeable = true;
        super.onResume();
    }
}
