/*
 * Background step that loads one user from the owner's UserDao. It copies the request flags onto a
 * QueryUserResult and submits that result with WAKE_UP priority.
 */
package unnamed;

final class QueryUserTask extends Task {

    public final static int CODE = -131161;
    final QueryUserListener owner;
    String userId;
    boolean isNet;
    boolean isUserInfo;

    public QueryUserTask(QueryUserListener owner, String userId, boolean isNet, boolean isUserInfo) {
        // The same CODE is given to super and returned by getRetryCount;
        // QueryUserListener.handleFailure matches −131161.
        super(CODE);
        this.owner = owner;
        this.userId = userId;
        this.isNet = isNet;
        this.isUserInfo = isUserInfo;
    }

    @Override
    public final int getRetryCount() {
        return CODE;
    }

    @Override
    public final void execute() {
        QueryUserResult localQueryUserResult = new QueryUserResult(this.owner);

        // The DAO is reached through the owner listener, so the task depends on the listener that
        // created it.
        localQueryUserResult.user = owner.userDao.getUser(userId);
        localQueryUserResult.isNet = isNet; //是否网络获取
        localQueryUserResult.isUserInfo = isUserInfo;

        submit(localQueryUserResult, Priority.WAKE_UP);
    }

    @Override
    public final void onResume() {
        // wakeable is set before super.onResume runs.
        this.wakeable = true;
        super.onResume();
    }
}
