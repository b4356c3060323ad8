package unnamed;

/**
 * Told which page of a paged layout (ScrollLayout) is now shown.
 */
public interface IndexSelectListener {

	void onIndexSelected(int index);
}
