/*
 * Dismisses the custom menu's popup when a touch is reported outside it (ACTION_OUTSIDE) and
 * consumes that event; any other touch returns false so it is handled as usual.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.quavivex.android.ecp.customview.CustomMenuItemClickPopWindown;

public final class CustomMenuTouchListener implements
		View.OnTouchListener {
    final CustomMenuItemClickPopWindown window;

	public CustomMenuTouchListener(CustomMenuItemClickPopWindown view) {
		this.window = view;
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
