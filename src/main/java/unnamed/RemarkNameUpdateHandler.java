/*
 * Changes the logged-in user's own display name in a group on the server, then mirrors it locally.
 * handleData stores the Bundle in LoginState.pendingRequests under key 134 and submits a
 * NameInGroupRequest with retry settings. Without LoginState.hasUpdate it reports through
 * notifyApNotConnected on 336 instead. When event 148 arrives, a successful reply updates the
 * member name, the message-history destination name and, if the user owns the group, the group's
 * owner name. Either way the Bundle goes back as result 336 with ok and code.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import logic.extenal.android.bean.Message_History;

public final class RemarkNameUpdateHandler
  extends ServiceListener
{
  private ClusterContactStore rosterRepo;
  private MessageHistoryDao2 historyRepo;
  private MessageHistoryDao3 historyDao;
  private ClusterGroupStore contactDao;
  
  public RemarkNameUpdateHandler(KernelService service)
  {
    super(service);
    this.rosterRepo = new ClusterContactStore(this.service);
    this.historyRepo = new MessageHistoryDao2(this.service);
    this.historyDao = new MessageHistoryDao3(this.service);
    this.contactDao = new ClusterGroupStore(this.service);
  }
  
  @Override
  public final void handleData(Object data)
  {
    if (LoginState.hasUpdate)
    {
      if ((data instanceof Bundle))
      {
        Bundle bundle = (Bundle)data;
        String gid = bundle.getString("gid");
        String groupOwner = bundle.getString("gowner");
        String nameInGroup = bundle.getString("nameInGroup");
        LoginState.pendingRequests.put(134, bundle);
        ((KernelService)this.service).businessCore.submit(((KernelService)this.service).connection, ((KernelService)this.service).serviceHandler, new NameInGroupRequest(gid, groupOwner, nameInGroup), true, 20, ((KernelService)this.service).retryPolicy);
      }
      return;
    }
    notifyApNotConnected(336, null);
  }
  
  @Override
  public final boolean handleFailure(AsyncTaskState result, TaskExecutor executor)
  {
    return false;
  }
  
  @Override
  public final boolean handleEvent(AsyncTaskState result, TaskExecutor executor)
  {
    switch (result.getRetryCount())
    {
    case 148: 
    {
      NameInGroupRequest request = (NameInGroupRequest)result;
      // Key 134 holds a single Bundle that is not cleared here, so a second change submitted
      // before this reply replaces the one used here.
      Bundle bundle = (Bundle)LoginState.pendingRequests.get(134);
      if (request.success)
      {
        String account = bundle.getString("account");
        String gid = bundle.getString("gid");
        String nameInGroup = bundle.getString("nameInGroup");
        String groupOwner = bundle.getString("gowner");
        // The user's own account serves both as the owner of the data and as the roster id being
        // renamed.
        boolean updated = this.rosterRepo.updateContactName(account, gid, account, nameInGroup);
        if (updated)
        {
          // The history key is the account passed through keepDialChars and then reversed, the
          // same form GroupRosterHandler uses.
          String matchKey = PhoneNumberMatcher.reverseString(PhoneNumberMatcher.keepDialChars(account));
          this.historyRepo.updateDestName(account, gid, matchKey, nameInGroup);
          Message_History history = this.historyDao.getLatestHistory(account, gid, null);
          if (history != null) {
            PhoneNumberMatcher.reverseString(PhoneNumberMatcher.keepDialChars(history.durationText)).equals(matchKey);
          }
          // The owner name on the group row changes only when the user owns the group; gowner must
          // be present in the Bundle, since equals is called on it.
          if (groupOwner.equals(account))
          {
            GroupInfo groupInfo = new GroupInfo();
            groupInfo.ownerName = nameInGroup;
            this.contactDao.updateGroup(account, gid, groupInfo);
          }
        }
        AppLog.logError("修改自己的备注名本地数据库操作成功否=" + updated);
      }
      // ok reflects the server reply, not whether the local update succeeded.
      bundle.putBoolean("ok", request.success);
      bundle.putString("code", request.errorCode);
      ((KernelService)this.service).sendResult(336, bundle);
      return true;
    }
    default: 
      return false;
    }
  }
  
  @Override
  public final void register()
  {
    ((KernelService)this.service).eventBus.putResponse(148, this);
  }
}
