package unnamed;

import com.quavivex.android.ecp.MainFrontActivity;

final class AccountInfoTask extends Task {
    public static final int TYPE_NEG = -131150;
    final AccountInfoAction outer;
    private RosterDao rosterDao;
    private String account;

    public AccountInfoTask(AccountInfoAction action, MainFrontActivity activity, String account) {
        super(0);
        this.outer = action;
        this.rosterDao = new RosterDao(activity);
        this.account = account;
    }

    @Override
    public int getRetryCount() {
        return TYPE_NEG;
    }

    @Override
    public void execute() {
        AccountInfoResponse response = new AccountInfoResponse(this.outer);
        response.result = this.rosterDao.countContacts(this.account);
        submit(response, Priority.WAKE_UP);
    }

    @Override
    public void onResume() {
        this.wakeable = true;
        super.onResume();
    }
}
