package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.BaseBusinessActivity;

public final class RemoveUserAction extends ListenerTask {
    final UserDao helper;

    public RemoveUserAction(BaseBusinessActivity kernel) {
        super(kernel);
        this.helper = new UserDao(kernel);
    }

    public void onData(Object data) {
        if (data != null && (data instanceof Bundle)) {
            Bundle bundle = (Bundle) data;
            String account = bundle.getString("account");
            int cmd = bundle.getInt("cmd_int");
            if (cmd != 0) {
                ((BaseBusinessActivity) kernel).taskExecutor.enqueue(new RemoveUserTask(this, account, cmd), true, this.itemId);
            }
        }
    }

    @Override
    public boolean handleEvent(AsyncTaskState e, TaskExecutor executor) {
        boolean result = true;
        switch (e.getRetryCount()) {
            case RemoveUserResponse.TYPE:
                RemoveUserResponse response = (RemoveUserResponse) e;
                Message msg = Message.obtain();
                AccountSwitchPanel.accountList = response.users;
                AccountSwitchPanel.currentAccountName = response.name;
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
