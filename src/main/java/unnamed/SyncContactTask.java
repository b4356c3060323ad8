/*
 * Removes one contact, given by mId in args, for the given account from both the ECP contact store
 * and the roster store, then submits a SyncContactResult with the args. When either value is empty
 * nothing is deleted, but the result is still submitted.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.util.ArrayList;

public final class SyncContactTask extends Task {
    public static final int TASK_CODE = -65610;
    final KernelService service;
    final Bundle args;
    final EcpContactSync contactStore;
    final RosterDao groupStore;

    public SyncContactTask(KernelService service, Bundle args) {
        super(-65610);
        this.service = service;
        this.args = args;
        this.contactStore = new EcpContactSync(service);
        this.groupStore = new RosterDao(service);
    }

    @Override
    public int getRetryCount() {
        return TASK_CODE;
    }

    @Override
    public void execute() {
        String account = this.args.getString("account");
        String mId = this.args.getString("mId");
        // Both deletes take a list, so the single id is wrapped in a one-element list.
        ArrayList mIds = new ArrayList();

        if ((StringUtils.isNotEmpty(account))
                && (StringUtils.isNotEmpty(mId))) {
            mIds.add(mId);
            // An id ending in the public-chat domain suffix is flagged as a public account for the
            // contact store delete; the roster delete takes no such flag.
            boolean isPublicAccount = mId.endsWith("@public.chat.example");

            this.contactStore.deleteEcpContacts(account, mIds, isPublicAccount);
            this.groupStore.deleteContacts(account, mIds);
        }
        submit(new SyncContactResult(this, this.args), Priority.WAKE_UP);
    }

    @Override
    public void onResume() {
        this.wakeable = true;
        super.onResume();
    }
}
