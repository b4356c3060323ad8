package unnamed;

final class LoginUserQueryTask extends Task {
    public static final int TYPE_NEG = -131074;
    final LoginUserListAction outer;

    public LoginUserQueryTask(LoginUserListAction action) {
        super(-131074);
        this.outer = action;
    }

    @Override
    public int getRetryCount() {
        return TYPE_NEG;
    }

    @Override
    public void execute() {
        AppLog.logError("LoginManualActivity+start 查找用户列表" + this.outer.itemId);
        QueryUserResponse response = new QueryUserResponse();
        response.users = this.outer.helper.getUserList();
        submit(response, Priority.WAKE_UP);
    }

    @Override
    public void onResume() {
        this.wakeable = true;
        super.onResume();
    }
}
