package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.quavivex.android.ecp.customview.SlidingMenu;

/**
 * A horizontal fling on a SlidingMenu opens it (to the right) or closes it (to the left).
 */
public final class SlidingMenuGestureListener extends GestureDetector.SimpleOnGestureListener {
	final SlidingMenu menu;

	public SlidingMenuGestureListener(SlidingMenu menu) {
		this.menu = menu;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (Math.abs(velocityX) <= Math.abs(velocityY)) {
			return false;
		}
		menu.setOpened(velocityX > 0, true);
		return true;
	}
}
