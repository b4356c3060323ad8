/*
 * Applies a member's changed display name within a group to local storage and reports the outcome.
 * register subscribes to event 149. handleEvent casts that result to NameInGroupEvent and updates
 * the contact name for the logged-in account. Only when that update succeeds does it also rewrite
 * the destination name in message history. While a login bundle exists, a Bundle with gid, ok and
 * rosterid is sent as result 337.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import logic.extenal.android.bean.Message_History;

public final class GroupRosterHandler
  extends ServiceListener
{
  private ClusterContactStore rosterRepo;
  private MessageHistoryDao2 historyRepo;
  private MessageHistoryDao3 historyDao;
  
  public GroupRosterHandler(KernelService service)
  {
    super(service);
    this.rosterRepo = new ClusterContactStore(this.service);
    this.historyRepo = new MessageHistoryDao2(this.service);
    this.historyDao = new MessageHistoryDao3(this.service);
  }
  
  @Override
  public final void handleData(Object data) {}
  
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
    case 149: 
      // Without a login bundle the event is still reported as handled, but nothing is stored or
      // sent.
      if (LoginState.getLoginBundle() != null)
      {
        NameInGroupEvent event = (NameInGroupEvent)result;
        String account = LoginState.getLoginBundle().getString("account");
        boolean updated = this.rosterRepo.updateContactName(account, event.gid, event.rosterId, event.dispName);
        if (updated)
        {
          // The history key is the roster id passed through keepDialChars and then reversed, the
          // same form RemarkNameUpdateHandler builds from the account.
          String matchKey = PhoneNumberMatcher.reverseString(PhoneNumberMatcher.keepDialChars(event.rosterId));
          this.historyRepo.updateDestName(account, event.gid, matchKey, event.dispName);
          Message_History history = this.historyDao.getLatestHistory(account, event.gid, null);
          if (history != null) {
            PhoneNumberMatcher.reverseString(PhoneNumberMatcher.keepDialChars(history.durationText)).equals(matchKey);
          }
        }
        Bundle bundle = new Bundle();
        bundle.putString("gid", event.gid);
        // ok carries whether the local contact row was updated, not any server verdict.
        bundle.putBoolean("ok", updated);
        bundle.putString("rosterid", event.rosterId);
        ((KernelService)this.service).sendResult(337, bundle);
      }
      return true;
    default: 
      return false;
    }
  }
  
  @Override
  public final void register()
  {
    ((KernelService)this.service).eventBus.putResponse(149, this);
  }
}
