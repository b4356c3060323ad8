/*
 * Closes the version popup on a touch outside it and consumes that event.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

final class OutsideTouchListener implements View.OnTouchListener {

	final VersionPanel outer;

	OutsideTouchListener(VersionPanel outer) {
	    this.outer = outer;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
	    // Other actions return false so the popup handles them normally.
	    if(event.getAction() == MotionEvent.ACTION_OUTSIDE) {
	    	outer.popup.dismiss();
	    	return true;
	    }
	    return false;
	}

}
