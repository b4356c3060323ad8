/*
 * Logs each group-table change and posts message code 172 to the activity's handler after one
 * second, first removing any pending 172 so that changes less than 1000 ms apart collapse into one
 * message.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Message;

import com.quavivex.android.ecp.MainFrontActivity;

public final class GroupObserver extends ContentObserver {
    final MainFrontActivity activity;

    public GroupObserver(MainFrontActivity mainFrontActivity, Handler handler) {
        super(null);
        this.activity = mainFrontActivity;
    }

    @Override
    public final void onChange(boolean selfChange) {
        AppLog.logError("group_observer  Group 表发生变化了。。。");
        final Message groupMessage = Message.obtain();
        groupMessage.what = 172;
        activity.handler.removeMessages(172);
        activity.handler.sendMessageDelayed(groupMessage, 1000L);
    }
}
