package unnamed;

import logic.extenal.android.bean.RosterContactInfo;
import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

/**
 * Stores incoming presence requests (event 45) in the roster and reports the store result as
 * message 142.
 */
public final class ArStatusAction extends ServiceListener {
    private static final String STATUS_PENDING = "pending";
    private static final String STATUS_ACTIVE = "active";
    private static final String STATUS_TERMINATED = "terminated";
    final EcpContactSync arStore = new EcpContactSync(this.service);

    final RosterDao arRecordStore = new RosterDao(this.service);

    public ArStatusAction(KernelService kernelService) {
        super(kernelService);
    }

    @Override
    public final void handleData(Object data) {
    }

    @Override
    public final boolean handleEvent(AsyncTaskState state, TaskExecutor executor) {
        boolean bool = true;
        switch (state.getRetryCount()) {
            case 45:
                RecvPresence recvar = (RecvPresence) state;
                AppLog.logDebug("dddd", "RecvarAction status=" + recvar.status + " arid=" + recvar.arid);
                // Only "pending" and "active" store a contact. Any other status, including
                // "terminated", still returns true.
                if (("pending".equals(recvar.status)) || ("active".equals(recvar.status))) {
                    String str1 = null;
                    if (LoginState.getLoginBundle() != null)
                        str1 = LoginState.getLoginBundle().getString("account");
                    // Without a logged-in, non-empty account nothing is stored and no 142 is sent.
                    if (StringUtils.isNotEmpty(str1)) {
                        RosterContactInfo localRosterContact = new RosterContactInfo();
                        localRosterContact.ecpAccount = recvar.arid;
                        localRosterContact.displayName = recvar.displayName;
                        localRosterContact.userId = str1;
                        // The contact is added as received. Its boolean result becomes ok in
                        // message 142, so a failed insert is still reported.
                        boolean success = this.arRecordStore.addContact(localRosterContact, Direction.Recv);
                        AppLog.logDebug("dddd", "RecvarAction status=" + recvar.status + " arid=" + recvar.arid + " user_id=" + str1 + " re=" + success);
                        Bundle localBundle = new Bundle();
                        localBundle.putBoolean("ok", success);
                        ((KernelService) this.service).sendResult(142, localBundle);
                    }
                } else if ("terminated".equals(recvar.status)) {
                    // a terminated request is handled but nothing is stored
                }
                break;
            default:
                bool = false;
                break;
        }

        return bool;
    }

    @Override
    public final boolean handleFailure(AsyncTaskState state, TaskExecutor executor) {
        state.getRetryCount();
        return false;
    }

    @Override
    public final void register() {
        ((KernelService) this.service).eventBus.putResponse(45, this);
    }
}
