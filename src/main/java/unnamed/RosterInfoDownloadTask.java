/*
 * Applies a downloaded contact list for an account. On a full sync, it writes the users to the
 * contact store in batches, records the etag and the user's roster sync flag if every batch
 * succeeded, and marks args with finish. After that, in every case, it dispatches a "dlrosterinfo"
 * download and a roster sync, then submits a RosterInfoDownloadResult carrying args. isFullSync is
 * taken from the request's success flag.
 */
package unnamed;

import java.util.ArrayList;
import logic.extenal.android.bean.RosterContactInfo;
import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import logic.extenal.android.bean.User;

public final class RosterInfoDownloadTask extends Task {
    public static final int TASK_CODE = -65620;
    final KernelService service;
    private UserListEtagXmlHandler rosterData;
    private boolean isFullSync;
    private Bundle args;
    private UserDao userStore;
    private CommonInfoStore rosterStore;
    private EcpContactSync contactStore;
    private GroupStore groupStore;
    private NoRosterInfoDao memberStore;

    public RosterInfoDownloadTask(KernelService service, Bundle args,
            PublicInfoRequest xmlTask) {
        super(19);
        this.service = service;
        this.args = args;
        this.isFullSync = xmlTask.success;
        this.rosterData = xmlTask.rosterInfo;
        this.userStore = new UserDao(service);
        this.rosterStore = new CommonInfoStore(service);
        this.contactStore = new EcpContactSync(service);
        this.groupStore = new GroupStore(service);
        this.memberStore = new NoRosterInfoDao(service);
    }

    // Stores contacts in batches; the client is notified once after the first 30.
    private boolean syncRosterBatch(String account, Bundle result,
            UserListEtagXmlHandler xml) {
        // success is false if any batch written fails. An empty user list writes nothing and
        // returns true.
        boolean success = true;
        if (!xml.users.isEmpty()) {
            boolean next = false;
            // The returned instance is not kept. The loop works on RosterCache's static list and
            // maps, which clearCache resets at the end.
            RosterCache.getInstance(account, this.contactStore, this.groupStore);

            for (RosterContactInfo contact : (ArrayList<RosterContactInfo>) xml.users) {
                RosterCache.cachedList.add(contact);

                // After the first flush, next stays true, and later flushes happen only when 300
                // contacts have collected. Example: 700 users flush at user 30, then at user 330
                // and user 630 (300 each), and the last 70 after the loop. With fewer than 30
                // users no notification is sent from here.
                if ((!next) && (RosterCache.cachedList.size() >= 30)) {
                    // This is the first write, so plain assignment and &= give the same result
                    // here.
                    success = this.contactStore.syncRosterContacts(account,
                            RosterCache.cachedList, null, null,
                            RosterCache.rosterMap, RosterCache.contactMap,
                            RosterCache.groupMap);
                    RosterCache.cachedList.clear();
                    this.service.sendResult(19, result);
                    next = true;

                    AppLog.logDebug("ROSTER",
                            "-----------------通知更新好友--------30--------------");
                }

                if (RosterCache.cachedList.size() >= 300) {
                    success &= this.contactStore.syncRosterContacts(account,
                            RosterCache.cachedList, null, null,
                            RosterCache.rosterMap, RosterCache.contactMap,
                            RosterCache.groupMap);
                    RosterCache.cachedList.clear();
                }
            }

            // Writes the remainder, fewer than 300 contacts, that the loop left in the list.
            if (RosterCache.cachedList.size() > 0) {
                success &= this.contactStore.syncRosterContacts(account,
                        RosterCache.cachedList, null, null, RosterCache.rosterMap, RosterCache.contactMap, RosterCache.groupMap);
                RosterCache.cachedList.clear();
            }

            // The cache is reset only when the list had users, because it is set up only in that
            // case.
            RosterCache.clearCache();
        }
        return success;
    }

    @Override
    public int getRetryCount() {
        return TASK_CODE;
    }

    @Override
    public void execute() {
        // Prints the etag and user count to standard output; rosterData must not be null.
        System.out.println("etag:" + this.rosterData.etag + " "
                + this.rosterData.users.size());
        String account = this.args.getString("account");
        boolean result = false;

        // Only a full sync stores contacts and the etag. The etag and the sync flag are saved
        // only when syncRosterBatch returns true.
        if (this.isFullSync) {
            result = syncRosterBatch(account, this.args, this.rosterData);

            if (result) {
                this.rosterStore.setValue(SyncKey.dlrosterinfo_simple_etag,
                        account, this.rosterData.etag);
                User user = new User();
                user.synRoster = YesNo.Y.getValue();
                this.userStore.updateSyncFlags(account, user);
            }

            // finish is set even when storing failed, so it marks that a full sync ran, not that
            // it succeeded.
            this.args.putBoolean("finish", true);
            // The parsed data is cleared only on a full sync.
            this.rosterData.clear();
        }

        // These follow-up steps run whether or not this was a full sync, and both use the account
        // from args.
        SmsHistoryHelper.dispatchDownload("dlrosterinfo", this.service,
                this.rosterStore, account, 0);

        RosterSyncHelper.syncAccountRoster(false, this.service,
                this.rosterStore, account, YesNo.Y.getValue());

        submit(new RosterInfoDownloadResult(this, this.args),
                Priority.WAKE_UP);
    }

    @Override
    public void onResume() {
        this.wakeable = true;
        super.onResume();
    }
}
