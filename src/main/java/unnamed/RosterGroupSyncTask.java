/*
 * Applies a fetched roster group list for an account. It stores the groups, the friend ids of each
 * group's members and the address ids per group, then saves the server etag and a local sync time.
 * This work runs only when the request succeeded, the account is present and at least one group
 * arrived, and only then is ok set in the bundle. The bundle is posted in a
 * RosterGroupSyncTaskResult in every case.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.util.Date;

public final class RosterGroupSyncTask extends Task
{
    public static final int TASK_TYPE = -65617;
    private EcpContactSync rosterGroupDao;
    private GroupUserXmlHandler rosterGroups;
    private boolean autoSync;
    private KernelService service;
    private ContactGroupDao rosterLogDao;
    private GroupStore rosterContactDao;
    private CommonInfoStore settingsDao;
    private Bundle args;

    public RosterGroupSyncTask(KernelService service, MixGroupRequest request, Bundle bundle)
    {
        super(-65593);
        this.args = bundle;
        this.service = service;
        this.autoSync = request.success;
        this.rosterGroups = request.groupData;
        this.rosterContactDao = new GroupStore(service);
        this.rosterGroupDao = new EcpContactSync(service);
        this.settingsDao = new CommonInfoStore(service);
        this.rosterLogDao = new ContactGroupDao(service);
    }

    @Override
    public final int getRetryCount()
    {
        return -65617;
    }

    @Override
    public final void refreshContent()
    {
        this.rosterGroups.clear();
        super.refreshContent();
    }

    @Override
    public final void execute()
    {
        String account = this.args.getString("account");
        if ((this.autoSync) && (StringUtils.isNotEmpty(account)) && (this.rosterGroups.groups.size() > 0))
        {
            this.rosterContactDao.syncGroups(account, this.rosterGroups.groups, false);
            this.rosterGroupDao.syncGroupMembers(account, this.rosterGroups.groups, this.rosterGroups.friendIdsByGroup);
            // A null server etag is stored as empty text rather than null.
            this.settingsDao.setValue(SyncKey.mixrostergroup_etag, account, StringUtils.nullToEmpty(this.rosterGroups.etag));
            // The local etag is the current epoch milliseconds, taken after the group and member
            // writes.
            this.settingsDao.setValue(SyncKey.mixrostergroup_local_etag, account, String.valueOf(new Date().getTime()));
            // The replace call runs inside the log message, so the address-group write still
            // happens; its return value is only logged.
            AppLog.logError( "添加云端联系人的一级分组信息 数据操作成功否？=" + this.rosterLogDao.replaceGroupContacts(account, this.rosterGroups.addressIdsByGroup));
            // ok is set only on this path, so receivers find no ok key after a skipped sync.
            this.args.putBoolean("ok", true);
        }
        submit(new RosterGroupSyncTaskResult(this, this.args), Priority.WAKE_UP);
    }

    @Override
    public final void onResume()
    {
        this.wakeable = true;
        super.onResume();
    }
}
