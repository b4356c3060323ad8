/*
 * Carries a loaded user and the request's isNet and isUserInfo flags from QueryUserTask to
 * QueryUserListener. getRetryCount returns CODE, the value handleEvent switches on.
 */
package unnamed;

import logic.extenal.android.bean.User;

final class QueryUserResult extends TaskResult {

    public static final int CODE = 131161;
    final QueryUserListener owner;
    boolean isUserInfo;
    int count;
    boolean isNet;
    User user;

    QueryUserResult(QueryUserListener owner) {
        super();
        this.owner = owner;

    }

    @Override
    public final int getRetryCount() {
        return CODE;
    }

    @Override
    public final void refreshContent() {
        super.refreshContent();
    }

}
