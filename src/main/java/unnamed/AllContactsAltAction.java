package unnamed;

import android.os.Message;

public final class AllContactsAltAction extends ListenerTask {
    private AllContactsAltAction(ActivityContext activityContext) {
        super(activityContext, false);
    }

    private void setCmd(int cmd) {
        this.cmd = cmd;
    }

    @Override
    public void onData(Object data) {
    }

    @Override
    public boolean handleEvent(AsyncTaskState e, TaskExecutor executor) {
        boolean result = true;
        switch (e.getRetryCount()) {
            case AllContactsResponse.TYPE:
                Message msgSuccess = Message.obtain();
                msgSuccess.what = 212;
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
            case AllContactsResponse.TYPE:
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    int cmd;
}
