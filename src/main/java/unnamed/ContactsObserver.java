/*
 * While a login bundle exists, each content change flags the contact search for re-initialisation,
 * schedules message code 297 on the activity's handler, and marks the all-contacts page as needing
 * an update; without a login bundle the change is ignored.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Message;

import com.obdenix.android.framework.page.contacts.ui40.YLAllContactsPage;
import com.quavivex.android.ecp.MainFrontActivity;

public final class ContactsObserver extends ContentObserver {
    final MainFrontActivity activity;

    public ContactsObserver(MainFrontActivity mainFrontActivity, Handler handler) {
        super(handler);
        this.activity = mainFrontActivity;
    }

    @Override
    public final void onChange(boolean selfChange) {
        if (LoginState.getLoginBundle() != null) {
            ContactSearchIndexTask.needsSearchInit = true;
            AppLog.logTrace("=====initdate::contact_observer====");
            Message message = new Message();
            message.what = 297;
            // Removing any pending 297 before posting debounces bursts: changes less than 2000 ms
            // apart leave a single message, delivered 2000 ms after the last change.
            activity.handler.removeMessages(297);
            activity.handler.sendMessageDelayed(message, 2000L);


            YLAllContactsPage.getInstence(activity).needUpdateContact = true;

        }
    }
}
