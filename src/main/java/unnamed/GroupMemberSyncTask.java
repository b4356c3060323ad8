/*
 * Applies a fetched group's info and member list to local storage, but only for a group whose id
 * has a pending bundle in LoginState.groupMap under the key GROUP: plus the id. An empty member
 * list removes that pending entry and deletes unsynced contacts. Otherwise the group row is
 * updated and, if that succeeds, the member list is synced. The outcome, group id and group type
 * are posted in a GroupMemberSyncTaskResult.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class GroupMemberSyncTask extends Task
{
  public static final int TASK_TYPE = -65560;
  private ClusterContactStore groupDao;
  private ClusterGroupStore memberDao;
  private GroupXmlHandler groupInfo;

  public GroupMemberSyncTask(KernelService service, GroupInfoRequest request)
  {
    super(-65560);
    this.groupDao = new ClusterContactStore(service);
    this.memberDao = new ClusterGroupStore(service);
    this.groupInfo = request.groupInfo;
  }

  @Override
  public final int getRetryCount()
  {
    return -65560;
  }

  @Override
  public final void refreshContent()
  {
    this.groupInfo.users.clear();
    super.refreshContent();
  }

  @Override
  public final void execute()
  {
    boolean flag = false;
    // With no parsed info, no result is posted at all.
    if (this.groupInfo != null)
    {
      int memberCount;
      String groupId;
      if (this.groupInfo.group != null) {
        groupId = this.groupInfo.group.groupId;
        memberCount = this.groupInfo.users.size();
      } else {
        // A missing group leaves groupId empty and memberCount 0; the map lookup below still runs
        // with that id.
        memberCount = 0;
        groupId = "";
      }

      Object pending = LoginState.groupMap.get("GROUP:" + groupId);
      AppLog.logDebug("TTTT", "群信息:" + groupId + " ----  --- " + pending + " " + memberCount);
      if (pending != null)
      {
        String account = ((Bundle)pending).getString("account");

        if (this.groupInfo.users.size() == 0)
        {
          AppLog.logDebug("TTTT", "群信息(清理):" + groupId + " ----  --- ");

          // The pending entry is removed only on this empty-list path; a non-empty sync leaves it
          // in the map.
          LoginState.groupMap.remove("GROUP:" + groupId);
          this.groupDao.deleteUnsyncedContacts(account, groupId, 0);
        }
        else {
          flag = this.memberDao.updateGroup(account, groupId, this.groupInfo.group);
          AppLog.logDebug("TTTT", "@@@1@@+" + account + " " + flag);
          if (flag) {
            // flag ends true only when both the group update and the member sync report success.
            flag = this.groupDao.syncClusterContacts(account, groupId, this.groupInfo.users);
            AppLog.logDebug("TTTT", "@@@2@@+" + account + " " + flag + " mHandler" + this.groupInfo.users.size());
          }

        }

      }

      AppLog.logDebug("TTTT", "commitResult");
      // The group type goes into the result's owner argument, or null when no group was parsed.
      String groupType = this.groupInfo.group != null ? this.groupInfo.group.groupType : null;
      submit(new GroupMemberSyncTaskResult(this, flag, groupId, groupType), Priority.WAKE_UP);
    }
  }

  @Override
  public final void onResume()
  {
    this.wakeable = true;
    super.onResume();
  }
}
