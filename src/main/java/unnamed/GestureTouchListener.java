/*
 * Feeds each touch event on its view to the activity's gesture detector and reports the event as
 * handled exactly when the detector's onTouchEvent returns true.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.quavivex.android.ecp.MessageDialogActivity;

public final class GestureTouchListener implements View.OnTouchListener {
    final MessageDialogActivity activity;

    public GestureTouchListener(MessageDialogActivity messageDialogActivity) {
        this.activity = messageDialogActivity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return MessageDialogActivity.getGestureDetector(activity).onTouchEvent(event);
    }
}
