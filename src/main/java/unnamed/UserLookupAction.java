package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.BaseBusinessActivity;

public final class UserLookupAction extends ListenerTask {
    final UserDao helper;

    public UserLookupAction(BaseBusinessActivity kernel) {
        super(kernel);
        this.helper = new UserDao(kernel);
    }

    public void onData(Object data) {
        if (data != null && (data instanceof Bundle)) {
            Bundle bundle = (Bundle) data;
            String account = bundle.getString("account");
            int cmd = bundle.getInt("cmd_int");
            ((BaseBusinessActivity) kernel).taskExecutor.enqueue(new UserLookupTask(this, account, cmd), true, this.itemId);
        }
    }

    @Override
    public boolean handleEvent(AsyncTaskState e, TaskExecutor executor) {
        boolean result = true;
        switch (e.getRetryCount()) {
            case UserLookupResponse.TYPE:
                UserLookupResponse response = (UserLookupResponse) e;
                UserInfoPage2.userInfo = response.user;
                Message msg = new Message();
                msg.what = response.cmd;
                msg.arg1 = 1;
                ((BaseBusinessActivity) kernel).getHandler().sendMessage(msg);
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
        switch (e.getRetryCount()) {
            default:
                return false;
        }
    }
}
