package unnamed;

/**
 * One method per horizontal swipe direction.
 */
public interface SwipeCallback {

	void onSwipeLeft();

	void onSwipeRight();

}
