package unnamed;

import android.os.Message;

import com.quavivex.android.ecp.LoginManualActivity;

public final class LoginUserListAction extends ListenerTask {
    UserDao helper = new UserDao(kernel);

    public LoginUserListAction(ActivityContext activityContext) {
        super(activityContext);
    }

    public void onData(Object data) {
        this.kernel.taskExecutor.enqueue(new LoginUserQueryTask(this), true, this.itemId);
    }

    @Override
    public boolean handleEvent(AsyncTaskState e, TaskExecutor executor) {
        boolean result = true;
        switch (e.getRetryCount()) {
            case 131074:
                QueryUserResponse response = (QueryUserResponse) e;
                AppLog.logError("LoginManualActivity+Handle 查找用户列表" + response.users.size());
                Message msgSuccess = new Message();
                msgSuccess.what = 21;
                LoginManualActivity.accountList.clear();
                LoginManualActivity.accountList.addAll(response.users);
                ((LoginManualActivity) this.kernel).handler.sendMessage(msgSuccess);
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    @Override
    public void registerHandlers() {
    }

    @Override
    public boolean handleFailure(AsyncTaskState e, TaskExecutor executor) {
        boolean result = true;
        switch (e.getRetryCount()) {
            case -131074:
                AppLog.logWtf("QueryUserAction Exception!!!");
                break;
            default:
                result = false;
                break;
        }
        return result;
    }
}
