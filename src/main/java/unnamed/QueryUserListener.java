/*
 * Looks up a user on the activity side and notifies the activity's handler. onData queues a
 * QueryUserTask for the userid with the isnet and isuserinfo flags. The task loads the user from
 * UserDao and submits a QueryUserResult. handleEvent for that result stores the user in
 * CurrentUserHolder, rebuilds LoginState.memberList from the permission and posts a Message whose
 * what says which flag was set. handleFailure matches the task's negative code. registerHandlers
 * subscribes to nothing.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.quavivex.android.ecp.MainFrontActivity;

public final class QueryUserListener extends ListenerTask {
    UserDao userDao = new UserDao(kernel);

    public QueryUserListener(MainFrontActivity kernel) {
        super(kernel);
    }

    @Override
    public final void onData(Object data) {
        // The cast is unchecked, so a non-Bundle argument throws ClassCastException.
        Bundle bundle = (Bundle) data;
        String account = bundle.getString("userid");
        boolean flag = bundle.getBoolean("isnet");
        boolean flag1 = bundle.getBoolean("isuserinfo");
        // An empty or null userid queues no task, so no message is ever posted for that request.
        if (!TextUtils.isEmpty(account)) {
            ((MainFrontActivity) kernel).taskExecutor.enqueue(new QueryUserTask(this, account, flag, flag1), true, itemId);
        }
    }

    @Override
    public final boolean handleEvent(AsyncTaskState task,
                                     TaskExecutor executor) {
        boolean bool = true;
        switch (task.getRetryCount()) {
            // The result's code is 131161. The failure path matches QueryUserTask.CODE, its
            // negative −131161.
            case QueryUserResult.CODE:
        QueryUserResult queryUserResult = (QueryUserResult) task;
        Message message = new Message();
                // what is 340 when the request asked for user info and 292 otherwise.
                if (queryUserResult.isUserInfo) {
                    message.what = 340;
                } else {
                    message.what = 292;
                }
        AppLog.logTrace("user info =="
                + queryUserResult.user);
                if (queryUserResult.user != null) {
                    AppLog.logTrace("user calltype =="
                            + queryUserResult.user.callphoneType);
                    AppLog.logTrace("user sendsmstype =="
                            + queryUserResult.user.sendsmsType);
                }
                //是否网络获取
                message.obj = queryUserResult.isNet;
                //user赋值
                if (queryUserResult.user != null) {
                    // A null user leaves the previously held user in place, but the message is
                    // still posted below.
                    CurrentUserHolder.getInstance().user = queryUserResult.user;
                }
                //赋值时间轴范围
                if (queryUserResult.user != null && !TextUtils.isEmpty(queryUserResult.user.permission)) {
                    // memberList is replaced only when the user has a non-empty permission value.
                    LoginState.memberList = TimeWindowUtil.parseRanges(queryUserResult.user.permission);
                }
                //通知更新
                ((MainFrontActivity) kernel).handler.sendMessage(message);
                break;
            default:
                bool = false;
        }
        return bool;
    }

    @Override
    public final boolean handleFailure(AsyncTaskState task,
                                       TaskExecutor executor) {
        boolean bool = true;
        switch (task.getRetryCount()) {
            // Failures are matched on the task's code −131161, and are only logged.
            case QueryUserTask.CODE:
                AppLog.logTrace("QueryUserAction Exception!!!");

                break;

            default:
                bool = false;
        }

        return bool;
    }

    @Override
    public final void registerHandlers() {

    }
}
