package unnamed;

import logic.extenal.android.bean.User;

final class UserLookupResponse extends TaskResult {
    public static final int TYPE = 131162;
    public User user;
    public int cmd;
    final UserLookupAction outer;

    UserLookupResponse(UserLookupAction userLookupAction) {
        this.outer = userLookupAction;
    }

    @Override
    public int getRetryCount() {
        return TYPE;
    }
}
