/*
 * While a login bundle exists, each content change sends message code 279 to the activity's
 * handler at once and sets the dial page's needsReload flag; without a login bundle the change is
 * ignored.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Message;

import com.obdenix.android.framework.page.dial.DialMainPage;
import com.quavivex.android.ecp.MainFrontActivity;

public final class DialObserver extends ContentObserver {
    final MainFrontActivity activity;

    public DialObserver(MainFrontActivity mainFrontActivity, Handler handler) {
        super(handler);
        this.activity = mainFrontActivity;
    }

    @Override
    public final void onChange(boolean selfChange) {
        if (LoginState.getLoginBundle() != null) {
            Message msg = new Message();
            msg.what = 279;
            activity.handler.sendMessage(msg);
            DialMainPage.getInstence(activity).needsReload = true;
        }
    }
}
