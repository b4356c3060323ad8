/*
 * Syncs the roster groups parsed from a contact update response into the group store for the
 * account in args. It saves the response etag only when that sync returns true. A
 * RosterGroupSyncResult carrying the args is submitted in every case, including when the account
 * is empty.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class RosterGroupSyncTask2 extends Task {
    public static final int TASK_CODE = -65593;
    final KernelService service;
    final UserDao userStore;
    final CommonInfoStore rosterStore;
    final GroupStore groupStore;
    private Bundle args;
    private GroupListEtagXmlHandler rosterInfo;
    private String etag;

    public RosterGroupSyncTask2(KernelService service, Bundle args,
            ContactUpdateRequest xmlTask) {
        super(-65593);
        this.service = service;
        this.args = args;
        // The etag is read from the same parsed object, so xmlTask.rosterGroupInfo must not be
        // null.
        this.rosterInfo = xmlTask.rosterGroupInfo;
        this.etag = xmlTask.rosterGroupInfo.etag;
        this.userStore = new UserDao(service);
        this.rosterStore = new CommonInfoStore(service);
        this.groupStore = new GroupStore(service);
    }

    @Override
    public int getRetryCount() {
        return TASK_CODE;
    }

    @Override
    public void refreshContent() {
        // The parsed group data is cleared before the base refresh, so an execute after this works
        // on the cleared data.
        this.rosterInfo.clear();
        super.refreshContent();
    }

    @Override
    public void execute() {
        String account = this.args.getString("account");
        boolean flag = false;

        if (StringUtils.isNotEmpty(account)) {
            // The true passed as the last argument is fixed for every call.
            flag = this.groupStore.syncGroups(account, this.rosterInfo.groups,
                    true);
        }

        // With an empty account or a failed sync, the stored rostergroup_etag stays as it was.
        if ((flag) && (StringUtils.isNotEmpty(account))) {
            this.rosterStore.setValue(SyncKey.rostergroup_etag, account,
                    StringUtils.nullToEmpty(this.etag));
        }

        submit(new RosterGroupSyncResult(this, this.args), Priority.WAKE_UP);
    }

    @Override
    public void onResume() {
        this.wakeable = true;
        super.onResume();
    }
}
