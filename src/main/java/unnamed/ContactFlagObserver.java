/*
 * Marks contact search state as stale: on any content change it sets the static flag
 * ContactSearchIndexTask.needsSearchInit to true and does nothing else, leaving the work to code
 * that reads the flag.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

import com.quavivex.android.ecp.MainFrontActivity;

public final class ContactFlagObserver extends ContentObserver {
    final MainFrontActivity activity;

    public ContactFlagObserver(MainFrontActivity mainFrontActivity, Handler handler) {
        super(null);
        this.activity = mainFrontActivity;
    }

    @Override
    public final void onChange(boolean selfChange) {
        ContactSearchIndexTask.needsSearchInit = true;
    }
}
