package unnamed;

import logic.extenal.android.bean.User;

final class UserInfoResponse extends TaskResult {
    public static final int TYPE = 131160;
    final UserInfoAction2 outer;
    public User user;

    public UserInfoResponse(UserInfoAction2 action, User user) {
        this.outer = action;
        this.user = user;
    }

    @Override
    public int getRetryCount() {
        return TYPE;
    }
}
