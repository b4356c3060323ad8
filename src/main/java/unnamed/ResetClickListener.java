/*
 * Routes a click to the owning SearchFragment's resetSearch, which restores the search screen's
 * default state.
 */
package unnamed;

import android.view.View;

final class ResetClickListener implements View.OnClickListener {

    final SearchFragment owner;

    ResetClickListener(SearchFragment host) {
        owner = host;
    }

    @Override
    public final void onClick(View view) {
        owner.resetSearch();
    }
}
