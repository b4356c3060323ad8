package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.obdenix.android.framework.page.dial.DialMainPage;

public final class DialTouchListener implements View.OnTouchListener {
    final DialMainPage page;

    public DialTouchListener(DialMainPage page) {
        this.page = page;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent even) {
        boolean result;
        // A touch outside closes the filter popup and is consumed;
        // other touches only reset the icon and pass through.
        if (even.getAction() == MotionEvent.ACTION_OUTSIDE) {
            DialMainPage.getFilterPopup(this.page).dismiss();
            DialMainPage.getFilterIcon(this.page).setImageResource(R2.drawable.dial_filter_handle_icon);
            result = true;
        } else {
            DialMainPage.getFilterIcon(this.page).setImageResource(R2.drawable.dial_filter_handle_icon);
            result = false;
        }
        return result;
    }
}
