/*
 * Forwards every content change, whatever selfChange says, to the activity's conversation
 * presenter by calling its onData with a null argument.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

import com.quavivex.android.ecp.MainFrontActivity;

public final class ChatObserver extends ContentObserver {
    final MainFrontActivity activity;

    public ChatObserver(MainFrontActivity mainFrontActivity, Handler handler) {
        super(null);
        this.activity = mainFrontActivity;
    }

    @Override
    public final void onChange(boolean selfChange) {
        activity.conversationPresenter.onData(null);
    }
}
