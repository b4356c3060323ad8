package unnamed;

import android.os.Bundle;
import android.os.Message;

import base.tina.external.contacts.serach.SearchInfo;

import com.quavivex.android.ecp.MainFrontActivity;

public final class ContactSearchAction3 extends ListenerTask {
    long requestId;
    public volatile boolean running;
    public SearchInfo[][] searchResults;

    public ContactSearchAction3(MainFrontActivity activity) {
        super(activity);
    }

    public void onData(Object data) {
        if (data != null && (data instanceof Bundle)) {
            Bundle args = (Bundle) data;
            String account = args.getString("account");
            String guid = args.getString("groupId");
            ((MainFrontActivity) kernel).taskExecutor.submitAt(new ContactSearchTask2(kernel, account, guid, ((MainFrontActivity) kernel).messageSearchPy), itemId);
        }
    }

    @Override
    public boolean handleEvent(AsyncTaskState e, TaskExecutor executor) {
        boolean result = true;
        switch (e.getRetryCount()) {
            case 131166:
                requestId = ((ContactSearchResult2) e).count;
                Message msgSuccess = Message.obtain();
                msgSuccess.what = 30;
                this.searchResults = ((MainFrontActivity) kernel).messageSearchPy.search(this.requestId, SearchResultAdapter.cache, 1);
                SearchFragment.setSearchResults(this.searchResults);
                ((MainFrontActivity) kernel).getHandler().sendMessage(msgSuccess);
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
            case -131166:
                break;
            default:
                result = false;
                break;
        }
        return result;
    }
}
