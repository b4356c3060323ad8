/*
 * On any content change it logs, sets the all-contacts page's needQueryNewFriend flag, and stores
 * a new-roster mark in DialPrefs for the logged-in account.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

import com.obdenix.android.framework.page.contacts.ui40.YLAllContactsPage;
import com.quavivex.android.ecp.MainFrontActivity;

public final class NewFriendObserver extends ContentObserver {
    final MainFrontActivity activity;

    public NewFriendObserver(MainFrontActivity mainFrontActivity, Handler handler) {
        super(null);
        this.activity = mainFrontActivity;
    }

    @Override
    public final void onChange(boolean selfChange) {
        AppLog.logTrace("===新朋友数据来了=====");
        YLAllContactsPage.getInstence(activity).needQueryNewFriend = true;
        // Requires a login bundle: getLoginBundle() is dereferenced with no null check.
        DialPrefs.getInstance(activity, LoginState.getLoginBundle().getString("account"))
                .setContactNewRoster(true);
    }
}
