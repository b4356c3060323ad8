/*
 * Classifies flings as horizontal swipes. A fling is rejected when the vertical travel exceeds 150
 * px. Otherwise it counts as leftward when the start X exceeds the end X by more than 50 and
 * |velocityX| exceeds 50, and as rightward in the mirror case. For example, a move from x=300 to
 * x=200 at 400 px/s takes the leftward branch.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class SwipeGestureListener2 implements GestureDetector.OnGestureListener {

	private static final int MIN_HORIZONTAL_DISTANCE = 50;// 滑动的最小距离

	/**
	 * 判断左右滑动符合要求的垂直位移 如果垂直位移过大，即滑动路径非水平，将不进行切换操作
	 */
	private static final int MAX_VERTICAL_DISTANCE = 150;
	private static final int MIN_VELOCITY = 50;// 滑动的最小速度
	private SwipeCallback callback;

	private SwipeGestureListener2(SwipeCallback callback) {
		this.callback = callback;
	}

	@Override
	public final boolean onDown(MotionEvent prevEv) {
		// Returning true reports the down event as consumed.
		return true;
	}

	@Override
	public final boolean onFling(MotionEvent prevEv, MotionEvent curEv,
			float velocityX, float velocityY) {

		/** 垂直位移过大时，不处理本次事件 **/
		if (Math.abs(prevEv.getY() - curEv.getY()) > MAX_VERTICAL_DISTANCE) {
			// False marks the fling as not consumed.
			return false;
		}
		// 从右往左滑动
		if (prevEv.getX() - curEv.getX() > MIN_HORIZONTAL_DISTANCE
				&& Math.abs(velocityX) > MIN_VELOCITY) {
			SwipeCallback swipeCallback = callback;
		}
		// 从左往右滑动
		else if (curEv.getX() - prevEv.getX() > MIN_HORIZONTAL_DISTANCE
				&& Math.abs(velocityX) > MIN_VELOCITY) {
			SwipeCallback swipeCallback = callback;
		}
		// Any fling within the vertical limit counts as consumed, even when neither branch
		// matches.
		return true;
	}

	@Override
	public final void onLongPress(MotionEvent e) {
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		return true;
	}

	@Override
	public final void onShowPress(MotionEvent e) {
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent e) {
		return true;
	}

}
