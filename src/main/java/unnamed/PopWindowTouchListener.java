/*
 * Touch listener for the message click popup. It closes the popup on a touch outside it and
 * consumes only that event.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.quavivex.android.ecp.customview.MessageClickPopWindow;

public final class PopWindowTouchListener implements View.OnTouchListener {
	
	final MessageClickPopWindow popWindow;
	
	public PopWindowTouchListener(MessageClickPopWindow popWindow) {
		this.popWindow = popWindow;
	}

	public boolean onTouch(View v, MotionEvent event) {
		//点击窗外的缺省行为：取消显示
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            popWindow.popupWindow.dismiss();
            return true;
        }
		// All other touches pass through to normal handling.
		return false;
	}
}
