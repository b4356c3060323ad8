package unnamed;

import android.view.MotionEvent;
import android.view.View;

final class PopupTouchListener implements View.OnTouchListener {
    final AboutPanel panel;

    PopupTouchListener(AboutPanel panel) {
        this.panel = panel;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A touch outside the popup dismisses it and is consumed;
        // other touches pass through.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            this.panel.popupWindow.dismiss();
            return true;
        }
        return false;
    }
}
