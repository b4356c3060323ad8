package unnamed;

import android.os.Message;

import com.obdenix.android.framework.page.contacts.ui40.YLAllContactsPage;
import com.quavivex.android.ecp.MainFrontActivity;

public final class AllContactsAction extends ListenerTask {
    int cmd;
    String guid;
    SystemTmpDao helper = new SystemTmpDao(kernel);

    public AllContactsAction(MainFrontActivity activity) {
        super(activity);
    }

    public void setParams(int cmd, String guid) {
        this.cmd = cmd;
        this.guid = guid;
    }

    public void onData(Object data) {
        ((MainFrontActivity) kernel).taskExecutor.enqueue(new AllContactsTask(this), true, this.itemId);
    }

    @Override
    public boolean handleEvent(AsyncTaskState e, TaskExecutor executor) {
        boolean result = true;
        switch (e.getRetryCount()) {
            case AllContactsResponse.TYPE:
                Message msg = Message.obtain();
                AllContactsResponse response = (AllContactsResponse) e;
                msg.what = this.cmd;
                switch (this.cmd) {
                    case 212:
                        msg.what = this.cmd;
                        YLAllContactsPage.systemContacts = response.contacts;
                        break;
                    case 213:
                        msg.what = this.cmd;
                        YLAllContactsPage.systemContacts = response.contacts;
                        break;
                    case 221:
                        GroupMemberPage.selectedList = response.contacts;
                        break;
                }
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
        boolean result = true;
        switch (e.getRetryCount()) {
            case -AllContactsResponse.TYPE:
                break;
            default:
                result = false;
                break;
        }
        return result;
    }
}
