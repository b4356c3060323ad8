/*
 * Background task for one contact. When the args bundle's type is "1", it requests a simple
 * roster-info download for the account and updates that contact's type and name in the roster
 * store, keyed by account and did. It then submits a FriendInfoUpdateResult carrying the same args
 * bundle, whatever the type.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class FriendInfoUpdateTask extends Task {
    public static final int TASK_CODE = -65596;
    final KernelService service;
    final UserDao userStore;
    final CommonInfoStore rosterStore;
    final RosterDao groupStore;
    private Bundle args;

    public FriendInfoUpdateTask(KernelService service, Bundle args) {
        super(-65596);
        this.service = service;
        this.userStore = new UserDao(service);
        this.rosterStore = new CommonInfoStore(service);
        this.groupStore = new RosterDao(service);
        this.args = args;
    }

    @Override
    public int getRetryCount() {
        return TASK_CODE;
    }

    @Override
    public void execute() {
        // args must not be null. A missing type or any value other than "1" skips straight to the
        // submit.
        String type = StringUtils.nullToEmpty(this.args.getString("type"));

        // The download is dispatched before the two roster updates, and both updates use the same
        // account and did from args.
        if (type.equals("1")) {
            // 拉取该好友的系统信息
            SmsHistoryHelper.dispatchDownload("dl_rosterinfo_simple", this.service, this.rosterStore, this.args.getString("account"), 0);

            // 更新好友信息
            this.groupStore.updateContactType(this.args.getString("account"), Direction.Send, this.args.getString("did"));
            this.groupStore.updateContactName(this.args.getString("account"), this.args.getString("name"), this.args.getString("did"));
        }
        submit(new FriendInfoUpdateResult(this, this.args), Priority.WAKE_UP);
    }

    @Override
    public void onResume() {
        this.wakeable = true;
        super.onResume();
    }
}
