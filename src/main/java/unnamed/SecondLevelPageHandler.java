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
     * Forwards each message's what and Bundle to the page callback; messages that arrive while no
     * callback is set are dropped.
     */
    public final void handleMessage(final Message message) {
        Bundle bundle = message.getData();
        if (activity.pageCallback != null) {
            activity.pageCallback.onMessage(message.what, bundle);
        }
    }
    final SecondLeverPageActivity activity;
}
