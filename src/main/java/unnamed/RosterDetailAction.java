package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.quavivex.android.ecp.BaseBusinessActivity;

public final class RosterDetailAction extends ListenerTask {
    RosterDetailCallback listener;

    public RosterDetailAction(BaseBusinessActivity kernel) {
        super(kernel);
    }

    public void setListener(RosterDetailCallback listener) {
        this.listener = listener;
    }

    public void onData(Object data) {
        if (data != null) {
            Bundle bundle = (Bundle) data;
            String account = bundle.getString("ecp_account");
            int number = bundle.getInt("contact_id", -1);
            Log.d("roster detail", "account" + account + "|contact_id:" + number);
            ((BaseBusinessActivity) kernel).taskExecutor.submitAt(new RosterDetailTask(kernel, account, number), itemId);
        }
    }

    @Override
    public boolean handleEvent(AsyncTaskState e, TaskExecutor executor) {
        switch (e.getRetryCount()) {
            case 131168:
                RosterDetailResult result = (RosterDetailResult) e;
                if (this.listener != null) {
                    this.listener.onResult(result.detail);
                }
                Message msg = new Message();
                Bundle detailData = new Bundle();
                detailData.putString("remark", result.detail.remark);
                detailData.putString("ecp_number", result.detail.ecpNumber);
                detailData.putInt("contact_id", result.detail.contactId);
                msg.setData(detailData);
                msg.what = 332;
                msg.arg1 = 1;
                ((BaseBusinessActivity) kernel).getHandler().sendMessage(msg);
                Log.d("roster detail", "remark_s" + result.detail.remark);
                break;
        }
        return true;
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
