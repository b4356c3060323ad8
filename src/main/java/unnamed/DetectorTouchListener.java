/*
 * Routes every touch on the view it is attached to into the activity's gesture detector and
 * returns the detector's result, so the event counts as consumed only when the detector handles
 * it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.quavivex.android.ecp.MessageDialogActivity;

/**
 * 绑定ontouch事件监听器
 */
public final class DetectorTouchListener implements View.OnTouchListener {
    final MessageDialogActivity activity;

    public DetectorTouchListener(MessageDialogActivity messageDialogActivity) {
        this.activity = messageDialogActivity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean detectResult = MessageDialogActivity.getGestureDetector(activity).onTouchEvent(event);
        return detectResult;
    }
}
