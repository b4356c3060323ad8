/*
 * Reacts to edits of a SearchFragment's search input. It switches the owner's container between
 * the default and history views and the results view, and pushes each non-empty keyword to
 * appPresenter. Only onTextChanged does any work, and only while the owner's searching flag is
 * set.
 */
package unnamed;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.quavivex.android.ecp.MainFrontActivity;

final class SearchTextWatcher2 implements TextWatcher {

    final SearchFragment owner;

    SearchTextWatcher2(SearchFragment host) {
        owner = host;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // The keyword is read again from searchInput rather than taken from s.
        if (owner.searching) {
            owner.keyword = owner.searchInput.getText().toString();
            // An emptied input puts back defaultContent and historyContent and hides the clear
            // button.
            if (owner.keyword == null || owner.keyword.length() == 0) {
                owner.resultsShown = false;
                owner.contentContainer.removeAllViews();
                owner.contentContainer.addView(owner.defaultContent);
                owner.contentContainer.addView(owner.historyContent);
                owner.clearButton.setVisibility(View.GONE);
            } else {
                owner.clearButton.setVisibility(View.VISIBLE);
                // appPresenter receives resultItems and the keyword, with t9 set to false, only
                // when resultItems is non-empty.
                if (SearchFragment.resultItems.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString(ContactSelectSearchAction.keyStringKey, owner.keyword);
                    bundle.putBoolean(ContactSelectSearchAction.t9Key, false);
                    ((MainFrontActivity) owner.activity).appPresenter.setResults(SearchFragment.resultItems);
                    ((MainFrontActivity) owner.activity).appPresenter.onData(bundle);
                }
                // This flag limits the container rebuild to the first non-empty keyword, so later
                // keystrokes leave resultContent in place.
                if (!owner.resultsShown) {
                    owner.resultsShown = true;
                    owner.contentContainer.removeAllViews();
                    owner.contentContainer.addView(owner.resultContent);
                }
            }
        }
    }
}
