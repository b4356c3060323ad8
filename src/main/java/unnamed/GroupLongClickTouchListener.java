/*
 * Dismisses the group long-click popup when a touch is reported outside it (ACTION_OUTSIDE) and
 * consumes that event; any other touch returns false so the touched view handles it as usual.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.quavivex.android.ecp.customview.CommGroupLongClickPopWindow;

public final class GroupLongClickTouchListener implements
		View.OnTouchListener {
    final CommGroupLongClickPopWindow window;

	public GroupLongClickTouchListener(
			CommGroupLongClickPopWindow commGroupLongClickPopWindow) {
		this.window = commGroupLongClickPopWindow;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		boolean returnValue = false;
		if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
            window.popupWindow.dismiss();
            returnValue = true;
		}
		return returnValue;
	}
}
