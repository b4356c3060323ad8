package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.quavivex.android.ecp.SecondLeverPageActivity;

public final class SecondLevelPageHandler extends Handler {
    public SecondLevelPageHandler(final SecondLeverPageActivity activity) {
        super();
        this.activity = activity;
    }
    
    /**
     * Forwards each message's what and Bundle to the page on screen (restoreState); messages that arrive while no
     * page is shown are dropped.
     */
    public final void handleMessage(final Message message) {
        Bundle bundle = message.getData();
        if (activity.activePage != null) {
            activity.activePage.restoreState(message.what, bundle);
        }
    }
    final SecondLeverPageActivity activity;
}
