/*
 * Touch listener for the owner's action popup that consumes only the events that close it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dismisses actionPopup on an outside touch or a cancelled gesture.
 *
 */
final class PopupTouchListener2 implements View.OnTouchListener {
    final ContactCardPage owner;

    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        // ACTION_OUTSIDE arrives only when the popup is set to watch touches outside it.
        case MotionEvent.ACTION_OUTSIDE:
        case MotionEvent.ACTION_CANCEL:
            owner.actionPopup.dismiss();
            return true;
        // Other actions return false so normal touch handling goes on.
        default:
            return false;
        }
    }

    PopupTouchListener2(ContactCardPage owner) {
        this.owner = owner;
    }
}
