package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.MainFrontActivity;

import java.util.concurrent.TimeUnit;

public final class AccountInfoAction extends ListenerTask {
    private String account;
    private MainFrontActivity activity;

    public AccountInfoAction(MainFrontActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public void onData(Object data) {
        if (data != null && (data instanceof Bundle)) {
            this.account = ((Bundle) data).getString("account");
            AccountInfoTask task = new AccountInfoTask(this, this.activity, this.account);
            ((MainFrontActivity) this.kernel).taskExecutor.enqueue(task, true, this.itemId);
        }
    }

    // Waits the given delay in the given time unit before running the task.
    public void postWithDelay(Object data, long delay, TimeUnit unit) {
        if (data instanceof Bundle) {
            this.account = ((Bundle) data).getString("account");
            AccountInfoTask task = new AccountInfoTask(this, this.activity, this.account);
            if (delay > 0L) {
                ((MainFrontActivity) this.kernel).taskExecutor.submitAfter(task, unit.toMillis(delay), this.itemId);
            } else {
                ((MainFrontActivity) this.kernel).taskExecutor.enqueue(task, false, this.itemId);
            }
        }
    }

    @Override
    public boolean handleEvent(AsyncTaskState e, TaskExecutor executor) {
        boolean result = true;
        switch (e.getRetryCount()) {
            case AccountInfoResponse.TYPE:
                AccountInfoResponse response = (AccountInfoResponse) e;
                Message msg = new Message();
                msg.what = 296;
                msg.obj = Integer.valueOf(response.result);
                ((MainFrontActivity) this.kernel).handler.sendMessage(msg);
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
