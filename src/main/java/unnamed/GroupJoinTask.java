package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.util.Date;
import java.util.Map;

import logic.extenal.android.bean.Message_History;

/**
 * Handles being added to a group. It saves or updates the group, writes a system message, sends
 * the join request and posts the outcome.
 */
public final class GroupJoinTask
  extends Task
{
  public static final int TASK_TYPE_ID = -65591;
  final KernelService service;
  private String groupId;
  private String groupName;
  private String groupType;
  private String groupOwner;
  private String inviter;
  final ClusterGroupStore groupStore;
  final MessageHistoryDao2 messageStore;
  
  public GroupJoinTask(KernelService service, String groupId, String name, String type, String owner, String sender)
  {
    super(-65591);
    this.service = service;
    this.groupId = groupId;
    groupName = name;
    groupType = type;
    groupOwner = owner;
    inviter = sender;
    groupStore = new ClusterGroupStore(service);
    messageStore = new MessageHistoryDao2(service);
  }
  

  @Override
  public final int getRetryCount()
  {
    return -65591;
  }
  
  @Override
  public final void execute()
  {
    // Without a login bundle, no result is posted at all.
    if (LoginState.getLoginBundle() != null)
    {
      String ecpAcct = LoginState.getLoginBundle().getString("account");
      String nickname = LoginState.getLoginBundle().getString("nickName");
      boolean success = false;
      
      Bundle result = new Bundle();
      // If the account, group id, type, name or owner is empty, the result has ok=false and only
      // the type set.
      if ((StringUtils.isNotEmpty(ecpAcct)) && (StringUtils.isNotEmpty(groupId)) && (StringUtils.isNotEmpty(groupType)) && (StringUtils.isNotEmpty(groupName)) && (StringUtils.isNotEmpty(groupOwner)))
      {
        Map groupETags = groupStore.getGroupEtags(ecpAcct);
        GroupInfo groupInfo = new GroupInfo();
        groupInfo.userId = ecpAcct;
        groupInfo.groupId = groupId;
        groupInfo.groupName = groupName;
        groupInfo.groupType = groupType;
        groupInfo.owner = groupOwner;
        groupInfo.ownerName = inviter;
        groupInfo.createTime = new Date().getTime();
        
        // An existing etag entry for the group means update, otherwise insert. success reflects
        // only this store write, not the message save or send.
        if (groupETags.get(groupId) != null) {
          success = groupStore.updateGroup(ecpAcct, groupId, groupInfo);
        } else {
          success = groupStore.insertGroup(groupInfo);
        }
        Message_History history = new Message_History();
        history.toId = ecpAcct;
        // A random dashless id gives each system message its own id.
        history.fromName = IdGenerator.randomUuidNoDashes();
        history.fileUrl = groupType;
        history.fileName = MessageSource.gpsystem.getValue();
        history.date = new Date();
        history.localPath = groupId;
        history.remotePath = groupName;
        history.thumbPath = ChatType.T.getValue();
        history.durationText = ecpAcct;
        history.sender = nickname;
        String primaryGroup = ContactCategory.TEMPORARY.getValue();
        if (StringUtils.normalize(groupType).equals(primaryGroup)) {
          history.location = (inviter + "把您加入了群聊，一起畅所欲言吧");
        } else {
          history.location = (inviter + "把您加入了群聊，一起畅所欲言吧");
        }
        // The system message is saved as unread.
        history.description = MessageState.unreaded.getValue();
        
        messageStore.saveMessage(history);
        
        Bundle logBundle = new Bundle();
        logBundle.putString("account", ecpAcct);
        logBundle.putString("gid", groupId);
        logBundle.putString("groupId", groupId);
        logBundle.putString("gowner", groupOwner);
        logBundle.putString("type", groupType);
        logBundle.putString("rosterid", ecpAcct);
        logBundle.putString("dispname", nickname);
        service.groupJoinHandler.handleData(logBundle);
        result.putString("gid", groupId);
        result.putString("gname", groupName);
        result.putString("type", groupType);
        // gowner in the result is the inviter, while the join request sends the owner as gowner.
        result.putString("gowner", inviter);
      }
      // Type is always put, even when validation failed, and may be null.
      result.putString("type", groupType);
      result.putBoolean("ok", success);
      GroupJoinResult result2 = new GroupJoinResult(this, result);
      submit(result2, Priority.WAKE_UP);
    }
  }
  
  @Override
  public final void onResume()
  {
    wakeable = true;
    super.onResume();
  }
}
