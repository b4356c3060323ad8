package unnamed;

/**
 * Notified when the last screen of a work space is moved to the left.
 */
public interface OnLastScreenMoveLeftListener {
    /**
     * Takes no arguments; an implementation holds whatever page it needs.
     */
    void onLastScreenMoveLeft();
}
