package unnamed;

final class UserLookupTask extends Task {
    public static final int TYPE_NEG = -131162;
    final UserLookupAction outer;
    private String account;
    int cmd;

    public UserLookupTask(UserLookupAction action, String account, int cmd) {
        super(0);
        this.outer = action;
        this.account = account;
        this.cmd = cmd;
    }

    @Override
    public int getRetryCount() {
        return TYPE_NEG;
    }

    @Override
    public void execute() {
        UserLookupResponse resp = new UserLookupResponse(this.outer);
        resp.user = this.outer.helper.getUser(this.account);
        resp.cmd = this.cmd;
        submit(resp, Priority.WAKE_UP);
    }
}
