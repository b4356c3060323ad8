package unnamed;

import logic.extenal.android.bean.RosterContactInfo;
import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Applies a downloaded roster snapshot to local storage for the account named in the arguments. It
 * then starts the next download and posts a result.
 */
public final class RosterSnapshotTask
  extends Task
{
  public static final int TASK_TYPE_ID = -65572;
  final KernelService service;
  private boolean syncEnabled;
  private EcpContactSync rosterStore;
  private GroupStore contactGroupStore;
  private CommonInfoStore etagSender;
  private Bundle args;
  private String etag;
  private UserListXmlHandler rosterSnapshot;
  
  public RosterSnapshotTask(KernelService service, EtagSyncResponse info, Bundle arguments)
  {
    super(0);
    this.service = service;
    syncEnabled = info.success;
    rosterStore = new EcpContactSync(service);
    contactGroupStore = new GroupStore(service);
    etagSender = new CommonInfoStore(service);
    args = arguments;
    etag = info.etag;
    rosterSnapshot = info.rosterInfo;
  }
  
  @Override
  public final int getRetryCount()
  {
    return -65572;
  }
  
  @Override
  public final void refreshContent()
  {
    // Empties the private user list before the base reset. The public user list is left as is.
    rosterSnapshot.users.clear();
    super.refreshContent();
  }
  
  @Override
  public final void execute()
  {
    String account = args.getString("account");
    boolean privateOk = false;
    
    if ((syncEnabled) && (StringUtils.isNotEmpty(account)))
    {
      ArrayList tasks = new ArrayList();
      
      AppLog.logDebug("ROSTER", "-----------------好友属性增量-----roster:" + rosterSnapshot.users.size() + "------public_roster:" + rosterSnapshot.publicUsers.size() + "-----");
      boolean privateTemp;
      if (rosterSnapshot.users.size() > 0)
      {
        // Up to 200 contacts are written in one call, and larger lists are split. For example, 450
        // contacts become calls of 200, 200 and 50.
        if (rosterSnapshot.users.size() <= 200)
        {
          privateTemp = rosterStore.updateEcpContacts(account, rosterSnapshot.users, false, tasks, false);
        }
        else
        {
          // Large rosters are written in batches of 200 contacts
          ArrayList<RosterContactInfo> batchRosters = new ArrayList();
          privateTemp = true;
          for (RosterContactInfo temp : (ArrayList<RosterContactInfo>) rosterSnapshot.users)
          {
            batchRosters.add(temp);
            
            if (batchRosters.size() >= 200)
            {
              // privateTemp stays false once any batch call has failed.
              privateTemp = rosterStore.updateEcpContacts(account, batchRosters, false, tasks, false) && privateTemp;
              batchRosters.clear();
            }
          }
          if (batchRosters.size() > 0)
          {
            privateTemp = rosterStore.updateEcpContacts(account, batchRosters, false, tasks, false) && privateTemp;
            batchRosters.clear();
          }
        }
      }
      else
      {
        privateTemp = true;
      }
      // When public users exist, privateOk is true only if both their update and the private
      // update succeeded.
      if (rosterSnapshot.publicUsers.size() > 0) {
        privateOk = rosterStore.updateEcpContacts(account, rosterSnapshot.publicUsers, true, tasks, false) && privateTemp;
      } else {
        privateOk = privateTemp;
      }
      // The update calls fill tasks. The follow-up sync runs only if they queued something.
      if (tasks.size() > 0)
      {
        HashMap contactIdMap = rosterStore.getEcpContactIds(account);
        HashMap publicIdMap = rosterStore.loadPublicIds(account);
        Map groupIdMap = contactGroupStore.getGroupMap(account);
        
        rosterStore.syncRosterContacts(account, tasks, null, null, contactIdMap, publicIdMap, groupIdMap);
        
        contactIdMap.clear();
        publicIdMap.clear();
        groupIdMap.clear();
      }
      // The etag is stored only when privateOk is true, so a failed write keeps the previously
      // stored etag. A null etag is stored as empty.
      if (privateOk) {
        etagSender.setValue(SyncKey.dlrosterinfo_etag, account, StringUtils.nullToEmpty(etag));
      }
    }    
    // Runs even when sync was skipped, including with a null or empty account.
    SmsHistoryHelper.dispatchDownload("other", service, etagSender, account, 0);
    
    RosterSnapshotResult result = new RosterSnapshotResult(this, args);
    submit(result, Priority.WAKE_UP);
  }
}
