/*
 * Closes the message long-press popup when a touch lands outside it and consumes that event. Any
 * other touch returns false and is handled normally.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.quavivex.android.ecp.customview.MessageItemLongClickPopWindown;

public final class LongClickPopTouchListener implements View.OnTouchListener{
	
	final MessageItemLongClickPopWindown popWindow;
	
	public LongClickPopTouchListener(MessageItemLongClickPopWindown popWindow) {
		super();
		this.popWindow = popWindow;
	}

	public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE){
            popWindow.popupWindow.dismiss();
            return true;
        }
        return false;
	}

}
