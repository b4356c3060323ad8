/*
 * Hides the soft keyboard when the search box loses focus, using the input manager
 * FriendSearchPage obtains in bindView.
 */
package unnamed;

import android.view.View;

final class FriendSearchFocusListener implements View.OnFocusChangeListener {
    final FriendSearchPage page;

    FriendSearchFocusListener(FriendSearchPage page2) {
        this.page = page2;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            this.page.inputMethod.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
