package unnamed;

import android.view.View;

/**
 * Hides the soft keyboard via the search page's InputMethodManager when the field loses focus;
 * gaining focus does nothing.
 */
final class SearchFocusListener implements View.OnFocusChangeListener {
    final PublicSearchPage page;

    SearchFocusListener(PublicSearchPage page) {
	this.page = page;
    }

    public final void onFocusChange(View view, boolean hasFocus) {
	if (!hasFocus)
	    page.inputMethod.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
