/*
 * After the server accepts new members for a group, writes one unread system message per member
 * announcing the join and stores the members in the local cluster contact table. Roster ids and
 * display names arrive as two parallel lists in the bundle and are paired by index. The group row
 * is looked up first so each message can carry the group's name and type. The bundle then gains
 * the count of roster ids and is posted back in a CreateGroupMembersTaskResult.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.util.ArrayList;
import java.util.Date;

import logic.extenal.android.bean.ClusterContactInfo;
import logic.extenal.android.bean.Message_History;

public final class CreateGroupMembersTask extends Task
{
  public static final int TASK_TYPE = -65590;
  final ClusterGroupStore memberDao;
  final ClusterContactStore groupDao;
  final MessageHistoryDao2 messageDao;
  private Bundle args;

  public CreateGroupMembersTask(KernelService service, Bundle bundle)
  {
    super(-65590);
    this.args = bundle;
    this.memberDao = new ClusterGroupStore(service);
    this.groupDao = new ClusterContactStore(service);
    this.messageDao = new MessageHistoryDao2(service);
  }

  @Override
  public final int getRetryCount()
  {
    return -65590;
  }

  @Override
  public final void execute()
  {
    AppLog.logError( "创建群服务器添加成员回来，本地开始操作start" + System.currentTimeMillis());
    String account = this.args.getString("account");

    String groupId = this.args.getString("gid");

    ArrayList<String> rosterIds = this.args.getStringArrayList("rosterid_array");
    ArrayList<String> displayNames = this.args.getStringArrayList("dispname_array");
    Message_History history;

    // Index j pairs the two lists, so they must have equal length; on a mismatch or a missing id
    // nothing is written, yet the result is still posted.
    if ((rosterIds.size() == displayNames.size()) && (StringUtils.isNotEmpty(account)) && (StringUtils.isNotEmpty(groupId)))
    {
      // If the group is not stored locally the loop is skipped, members stays empty and no
      // contacts are synced.
      GroupInfo group = this.memberDao.getGroup(account, groupId);
      ArrayList<ClusterContactInfo> members = new ArrayList<>();
      int i = rosterIds.size();

      if (group != null)
      {
        // Add a system message and a member entry for each new member
        for (int j = 0; j < i; j++)
        {
          String rosterId = rosterIds.get(j);
          String displayName = displayNames.get(j);

          history = new Message_History();
          history.toId = account;
          // A fresh dash-free UUID, so every system message gets its own id.
          history.fromName = IdGenerator.randomUuidNoDashes();

          history.fileUrl = group.groupType;

          history.fileName = MessageSource.gpsystem.getValue();

          history.date = new Date();
          history.localPath = groupId;
          history.remotePath = group.groupName;
          history.thumbPath = ChatType.T.getValue();
          history.durationText = rosterId;
          history.sender = displayName;
          // Join text built as displayName(rosterId) followed by a fixed suffix; for example Ann
          // and 1380 give Ann(1380) plus the suffix.
          history.location = (displayName + "(" + rosterId + ")加入群聊");


          history.description = MessageState.unreaded.getValue();
          int k = i - 1;
          if (j == k)
            this.messageDao.saveMessage(history);
          else {
            this.messageDao.saveMessage(history);
          }
          ClusterContactInfo member = new ClusterContactInfo();
          member.userId = account;
          member.groupId = groupId;

          member.name = displayName;

          member.ecpAccount = rosterId;

          // phone is copied from rosterId only when it has non-blank text; otherwise it keeps the
          // default of a new ClusterContactInfo.
          if (StringUtils.isNotBlank(rosterId)) {
            member.phone = rosterId;
          }

          member.type = "member";
          members.add(member);
          AppLog.logError("创建群服务器添加成员回来，本地开始操作添加成员加入的系统消息" + System.currentTimeMillis());
        }
      }

      AppLog.logError( "创建群服务器添加成员回来，本地开始操作添加成员" + System.currentTimeMillis());
      if (members.size() > 0) {
        // All members are synced in one call after the loop, not one call per iteration.
        this.groupDao.syncClusterContacts(account, groupId, members);
      }
      members.clear();
    }
    // Re-reads the roster list from the bundle, so counts is the number of ids sent even when
    // nothing was stored.
    this.args.putInt("counts", this.args.getStringArrayList("rosterid_array").size());

    AppLog.logError("创建群服务器添加成员回来，本地开始操作over" + System.currentTimeMillis());
    submit(new CreateGroupMembersTaskResult(this, this.args), Priority.WAKE_UP);
  }

  @Override
  public final void onResume()
  {
    this.wakeable = true;
    super.onResume();
  }
}
