package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.ContactSelectActivity;

public final class ContactSyncHelper extends ListenerTask {
    GroupStore contactDao = new GroupStore(kernel);
    String guid;

    public ContactSyncHelper(ContactSelectActivity activity) {
        super(activity);
    }

    public void onData(Object data) {
        if (data != null && (data instanceof Bundle)) {
            Bundle bundle = (Bundle) data;
            int cmd = bundle.getInt("cmd_int");
            String account = bundle.getString("account");
            this.guid = bundle.getString("guid");
            ContactSyncHelperTask task = new ContactSyncHelperTask(this, account, cmd);
            ((ContactSelectActivity) kernel).taskExecutor.enqueue(task, true, this.itemId);
        }
    }

    @Override
    public boolean handleEvent(AsyncTaskState e, TaskExecutor executor) {
        boolean result = true;
        switch (e.getRetryCount()) {
            case ContactSelectResponse.TYPE:
                Message msg = new Message();
                ContactSelectResponse response = (ContactSelectResponse) e;
                switch (response.cmd) {
                    case 298:
                        msg.what = response.cmd;
                        ContactSelectActivity.groupList.clear();
                        ContactSelectActivity.groupList = response.contacts;
                        break;
                }
                ((ContactSelectActivity) kernel).getHandler().sendMessage(msg);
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
            case -ContactSelectResponse.TYPE:
                break;
            default:
                result = false;
                break;
        }
        return result;
    }
}
