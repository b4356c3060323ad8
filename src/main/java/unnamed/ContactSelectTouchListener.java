/*
 * Closes the contact selection popup on touches outside it and resets the arrow icon to its down
 * state on every touch.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.quavivex.android.ecp.ContactSelectActivity;

public final class ContactSelectTouchListener implements View.OnTouchListener {
    final ContactSelectActivity activity;

    public ContactSelectTouchListener(ContactSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            ContactSelectActivity.getPopupWindow(activity).dismiss();
            ContactSelectActivity.getArrowIcon(activity).setImageResource(R.drawable.ic_arrow_down);
            // Only an outside touch is consumed; other touches return false so the touched view
            // still handles them.
            return true;
        }
        ContactSelectActivity.getArrowIcon(activity).setImageResource(R.drawable.ic_arrow_down);
        return false;
    }
}
