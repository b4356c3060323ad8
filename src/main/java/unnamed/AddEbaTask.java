/*
 * Stores one downloaded slice of an organization tree (groups and contacts) for an account and
 * parent id. Once a response carries neither groups nor contacts, it records a completion etag and
 * removes entries not marked as synced. The constructor copies the request fields. execute reads
 * account and orgID from the shared bundle, saves groups first, and saves contacts only if the
 * group save succeeded. It then posts an AddEbaTaskResult carrying the same bundle. eabType picks
 * the contact source: "01" means COMPANY and "30" means SHARE; any other type skips saving, etag
 * storage and cleanup.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class AddEbaTask extends Task
{
  /**
   * Same value is passed to super and returned by getRetryCount; the matching result class uses
   * its positive counterpart.
   */
  public static final int TASK_TYPE = -65542;
  private GroupDao groupEbaDao;
  private String eabType;
  private String etag;
  private SaveAllDao contactEbaDao;
  private CommonInfoStore settingsDao;
  private OrgContactXmlHandler groupSyncData;
  private String sourceId;
  private Bundle args;

  /**
   * Captures the parsed response from request and builds the three DAOs on the service, so execute
   * needs no further setup.
   */
  public AddEbaTask(KernelService service, Bundle bundle, EabGetRequest request)
  {
    super(-65542);
    this.args = bundle;
    this.eabType = request.responseEabType;
    this.etag = request.serverOrgVersion;
    this.sourceId = request.reqOrgId;
    this.groupSyncData = request.orgTree;
    this.settingsDao = new CommonInfoStore(service);
    this.groupEbaDao = new GroupDao(service);
    this.contactEbaDao = new SaveAllDao(service);
  }

  @Override
  public final int getRetryCount()
  {
    return -65542;
  }

  @Override
  public final void refreshContent()
  {
    // Empties the parsed tree before the base refresh, so its lists no longer hold the downloaded
    // groups and contacts.
    this.groupSyncData.clear();
    super.refreshContent();
  }

  @Override
  public final void execute()
  {
    String account = this.args.getString("account");

    String orgId = this.args.getString("orgID");
    AppLog.logError( "云端下载 user_id=" + account + " parentId=" + orgId + " groups = " + this.groupSyncData.organizations.size() + " contacts = " + this.groupSyncData.contacts.size());
    AppLog.logTrace("addebatask::run" + "user_id=" + account + " parentId=" + orgId + " groups = " + this.groupSyncData.organizations.size() + " contacts = " + this.groupSyncData.contacts.size());

    // Without both account and orgID nothing is stored and no AddEbaTaskResult is posted for this
    // run.
    if ((StringUtils.isEmpty(account)) || (StringUtils.isEmpty(orgId))) {
      return;
    }
    boolean flag;

    if (this.groupSyncData.organizations.size() > 0)
    {
      if (StringUtils.trimmed(this.eabType).equals("01"))
      {
        AppLog.logTrace("addebatask::处理分组");

        // flag reports whether the groups were stored; contacts below are saved only when it is
        // true.
        flag = this.groupEbaDao.saveGroups(account, ContactSource.COMPANY, orgId, this.eabType, this.groupSyncData.organizations);
      }
      else if (StringUtils.trimmed(this.eabType).equals("30"))
      {
        flag = this.groupEbaDao.saveGroups(account, ContactSource.SHARE, orgId, this.eabType, this.groupSyncData.organizations);
      }
      else
      {
        // Unknown types fall through with flag true, but the contact branch below also matches
        // only "01" and "30", so nothing is written.
        flag = true;
      }
    }
    else
    {
      flag = true;
    }

    if ((flag) && (this.groupSyncData.contacts.size() > 0))
    {
      if (StringUtils.trimmed(this.eabType).equals("01"))
        this.contactEbaDao.saveAll(account, ContactSource.COMPANY, orgId, this.groupSyncData.contacts);
      else if (StringUtils.trimmed(this.eabType).equals("30"))
        this.contactEbaDao.saveAll(account, ContactSource.SHARE, orgId, this.groupSyncData.contacts);
    }

    // Nothing left to download: store the new etag and remove entries that were not synced
    if ((this.groupSyncData.organizations.isEmpty()) && (this.groupSyncData.contacts.isEmpty())) {
      // The stored etag is the local clock formatted as yyyy-MM-dd HH:mm:ss, replacing the server
      // version taken in the constructor.
      this.etag = StringUtils.formatDate("yyyy-MM-dd HH:mm:ss");
      AppLog.logDebug("EEEE", "eabType=" + this.eabType + " " + orgId);

      AppLog.logTrace("addebatask::type::" + this.eabType);
      AppLog.logTrace("addebatask::etag::" + this.etag);
      // Tells the result's receiver this parent is fully downloaded; it is set for every type,
      // unknown ones included.
      this.args.putBoolean("finish", true);
      if (StringUtils.trimmed(this.eabType).equals("01")) {
        // Parent "0" keeps its etag in the per-account settings store; any other parent keeps it
        // on its own group row.
        if (StringUtils.trimmed(orgId).equals("0"))
          this.settingsDao.setValue(SyncKey.ebasync_etag, account, this.etag);
        else
          this.groupEbaDao.updateGroupEtag(account, ContactSource.COMPANY, orgId, this.etag);

        AppLog.logTrace("addebatask::etag::开始delete");

        this.groupEbaDao.logUnsyncedGroups(account, ContactSource.COMPANY, orgId, 0);
        this.contactEbaDao.purgeUnsyncedContacts(account, ContactSource.COMPANY, orgId, 0);
      }
      else if (StringUtils.trimmed(this.eabType).equals("30")) {
        if (StringUtils.trimmed(orgId).equals("0"))
          this.settingsDao.setValue(SyncKey.sharesync_etag, account, this.etag);
        else {
          this.groupEbaDao.updateGroupEtag(account, ContactSource.SHARE, orgId, this.etag);
        }

        this.groupEbaDao.logUnsyncedGroups(account, ContactSource.SHARE, orgId, 0);
        this.contactEbaDao.purgeUnsyncedContacts(account, ContactSource.SHARE, orgId, 0);
      }
    }
    // Posted on every path past the empty-id check, carrying the same bundle so the receiver can
    // read finish.
    submit(new AddEbaTaskResult(this, this.args), Priority.WAKE_UP);
  }

  @Override
  public final void onResume()
  {
    this.wakeable = true;
    super.onResume();
  }
}
