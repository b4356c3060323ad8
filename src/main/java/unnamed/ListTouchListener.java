package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps the contact list from scrolling while the recommendation pager is being dragged.
 */
final class ListTouchListener implements View.OnTouchListener {

	final RecommendPanel panel;

	ListTouchListener(RecommendPanel manager) {
		panel = manager;
	}

	// While the pager is touched the contact list stops scrolling; on release it is enabled again.
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			panel.pageViewPager.setEn(true);
			panel.contactList.setEn(false);
			break;
		case MotionEvent.ACTION_MOVE:
			panel.pageViewPager.setEn(true);
			panel.contactList.setEn(false);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			panel.contactList.setEnabled(true);
			panel.contactList.setEn(true);
			break;
		default:
			break;
		}
		// Returning false leaves the event unconsumed, so the pager still handles the swipe
		// itself.
		return false;
	}
}
