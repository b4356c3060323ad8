package unnamed;

/**
 * The dial page's part of the keypad panel events: hide, release and the dial type.
 */
public interface DialTypeListener {
	void onHide();

	void onRelease();

	void setType(int type);
}
