/*
 * Closes the GridPopup's window when a touch lands outside it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

final class TouchDismiss implements View.OnTouchListener {
    final GridPopup popup;

    TouchDismiss(GridPopup popup) {
        this.popup = popup;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // ACTION_OUTSIDE: touch landed outside the popup
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            popup.popup.dismiss();
            // Returning true consumes the outside touch; other touches return false so the popup
            // handles them normally.
            return true;
        }
        return false;
    }
}
