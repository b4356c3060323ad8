package unnamed;

import android.content.Context;

final class UserInfoTask extends Task {
    public static final int TYPE_NEG = -131160;
    final UserInfoAction2 outer;
    private Context context;
    private String account;

    public UserInfoTask(UserInfoAction2 action, Context context, String account) {
        super(0);
        this.outer = action;
        this.context = context;
        this.account = account;
    }

    @Override
    public int getRetryCount() {
        return TYPE_NEG;
    }

    @Override
    public void execute() {
        UserDao dao = new UserDao(this.context);
        UserInfoResponse response = new UserInfoResponse(this.outer, dao.getCurrentUser());
        submit(response, Priority.WAKE_UP);
    }

    @Override
    public void onResume() {
        this.wakeable = true;
        super.onResume();
    }
}
