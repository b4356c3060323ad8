package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.obdenix.android.framework.page.digital.DigitalTabPage;
import com.quavivex.android.ecp.MainFrontActivity;

public final class UserInfoAction2 extends ListenerTask {
    public UserInfoAction2(MainFrontActivity activity) {
        super(activity);
    }

    public void onData(Object data) {
        if (!(data instanceof Bundle) || StringUtils.isEmpty(((Bundle) data).getString("account"))) {
            Message msg = new Message();
            msg.setData(null);
            msg.what = 325;
            msg.arg1 = 1;
            ((MainFrontActivity) this.kernel).getHandler().sendMessage(msg);
            return;
        }
        ((MainFrontActivity) kernel).taskExecutor.enqueue(new UserInfoTask(this, kernel, ((Bundle) data).getString("account")), true, this.itemId);
    }

    @Override
    public boolean handleEvent(AsyncTaskState e, TaskExecutor executor) {
        boolean result = true;
        switch (e.getRetryCount()) {
            case 131160:
                DigitalTabPage.currentUser = ((UserInfoResponse) e).user;
                Message msg = new Message();
                msg.setData(null);
                msg.what = 325;
                msg.arg1 = 1;
                ((MainFrontActivity) kernel).getHandler().sendMessage(msg);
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
