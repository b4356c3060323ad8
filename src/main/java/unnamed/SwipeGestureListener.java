/*
 * Turns horizontal flings into page changes in the message dialog; every other gesture callback
 * does nothing and reports the event as not consumed.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.quavivex.android.ecp.MessageDialogActivity;

public final class SwipeGestureListener implements GestureDetector.OnGestureListener {
    final MessageDialogActivity activity;

    public SwipeGestureListener(MessageDialogActivity messageDialogActivity) {
        this.activity = messageDialogActivity;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean result = false;
        // The framework may pass the first event as null, so both are checked. A fling counts only
        // beyond 50 pixels of horizontal travel: start x 300 and end x 200 give 100, which shows
        // the next page, while end x 400 gives -100, which shows the previous page.
        if (e1 != null && e2 != null) {
            if (e1.getX() - e2.getX() > 50) {
                MessageDialogActivity.showNextPage(activity);
                result = true;
            } else if (e1.getX() - e2.getX() < -50) {
                MessageDialogActivity.showPreviousPage(activity);
                result = true;
            }
        }
        return result;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent e) {
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
}
