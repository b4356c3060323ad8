/*
 * Runs a contact search on the task executor and fills a list supplied by the caller with the
 * hits. onData reads the search id, keyword and T9 flag from a Bundle and enqueues a
 * ContactSearchTask. That task queries the activity's SearchPy and builds a ContactSearchMessage,
 * which handleEvent accepts under code 131178. handleEvent copies the hits into results and then
 * posts message 144 to the activity's handler. setResults must be called first, because onData
 * does nothing while results is null.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import base.tina.external.contacts.serach.SearchInfo;
import base.tina.external.contacts.serach.SearchPy;

import com.quavivex.android.ecp.MainFrontActivity;

import java.util.ArrayList;

public final class ContactSearchAction2 extends ListenerTask {
    /**
     * Bundle key for the search id that SearchPy receives; a missing entry reads as 0.
     */
    public static String FILTER_BUNDLE_KEY = "filte";
    public static String KEYWORD_BUNDLE_KEY = "keystring";
    public static String T9_BUNDLE_KEY = "ist9";

    String keyword;
    public ArrayList results;
    /**
     * A missing T9 entry in the Bundle also gives true, so the flag matches its initial value
     * unless a caller sets it to false.
     */
    private boolean useT9 = true;
    /**
     * ContactSearchTask reads this field when it runs, not when it is queued, so a later onData
     * can change the id a pending task searches with.
     */
    long searchId = 0;
    SearchPy searchPy;

    public ContactSearchAction2(MainFrontActivity activity) {
        super(activity);
        // The activity's search engine; ContactSearchTask reaches it through this field.
        this.searchPy = activity.messageSearchPy;

    }

    @Override
    public final void onData(Object data) {
        // Both the Bundle and the result list are required; without either, no task is queued.
        if (data != null && results != null) {
            Bundle bundle = (Bundle) data;
            this.searchId = bundle.getLong(FILTER_BUNDLE_KEY, 0);
            this.keyword = bundle.getString(KEYWORD_BUNDLE_KEY);
            this.useT9 = bundle.getBoolean(T9_BUNDLE_KEY, true);
            ((MainFrontActivity) kernel).taskExecutor.enqueue(new ContactSearchTask(this, this.keyword, this.useT9), true, itemId);
        }
    }

    public final void setResults(ArrayList results) {
        this.results = results;
    }

    @Override
    public final boolean handleEvent(AsyncTaskState asyncTaskState, TaskExecutor taskExecutor) {
        boolean result = false;
        switch (asyncTaskState.getRetryCount()) {
            case 131178:
                SearchInfo[] searchResults = ((ContactSearchMessage) asyncTaskState).searchResults;

                // Clearing before the copy means the list holds only the latest search, and it
                // ends empty when there are no hits.
                results.clear();

                Message msg = new Message();
                msg.what = 144;
                Bundle bundle = new Bundle();
                SearchInfo info;
                // For example, 3 hits leave 3 entries in results and put result=1 in the Bundle,
                // while null or zero hits give result=0; arg1 is 1 either way, and
                // sendMessageAtFrontOfQueue puts the message ahead of messages already waiting.
                if ((searchResults != null) && (searchResults.length > 0)) {
                    bundle.putInt("result", 1);
                    int count = searchResults.length;
                    for (int i = 0; i < count; i++) {
                        info = searchResults[i];
                        results.add(info);
                    }
                    msg.arg1 = 1;
                    msg.setData(bundle);
                    ((MainFrontActivity) kernel).handler.sendMessageAtFrontOfQueue(msg);
                } else {
                    bundle.putInt("result", 0);
                    msg.arg1 = 1;
                    msg.setData(bundle);
                    ((MainFrontActivity) kernel).handler.sendMessageAtFrontOfQueue(msg);
                }

                // Only code 131178 returns true; any other code returns false.
                result = true;
                break;
        }
        return result;
    }

    @Override
    public final void registerHandlers() {
    }

    @Override
    public final boolean handleFailure(AsyncTaskState asyncTaskState, TaskExecutor taskExecutor) {
        // Always false, so no failure is reported as handled here.
        boolean result = false;
        return result;
    }


}
