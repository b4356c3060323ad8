package unnamed;

/**
 * Told by LetterListView while the finger moves over its letters: show the letter touched, then
 * dismiss the hint when the finger lifts; clear resets it.
 */
public interface LetterChangeListener {
	void showMessage(String letter);

	void dismiss();

	void clear();
}
