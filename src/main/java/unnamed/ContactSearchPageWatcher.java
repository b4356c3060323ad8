/*
 * Reacts to each edit of the search input. Empty text clears the results; otherwise the suggestion
 * row is shown or hidden by keyword length, and the keyword is sent to the activity's roster
 * presenter with cachedResults as its result list.
 */
package unnamed;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.quavivex.android.ecp.MainFrontActivity;

final class ContactSearchPageWatcher implements TextWatcher {
	final ContactSearchPage page;

	ContactSearchPageWatcher(ContactSearchPage page) {
		this.page = page;
	}

	@Override
	public final void beforeTextChanged(CharSequence text,
			int start, int count, int after) {
		// Do nothing
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onTextChanged(CharSequence text,
			int start, int before, int count) {
		// Reads the whole field rather than the changed span, so the keyword always reflects the
		// full current text.
		this.page.keyword = this.page.searchInput.getText().toString();
		
		// Clearing leaves the suggestion row's visibility as it was.
		if ((this.page.keyword == null) || (this.page.keyword.length() == 0)) {
			this.page.results = null;
			this.page.adapter.setSearchResults(this.page.results);
			this.page.adapter.setContactList(null);
			this.page.adapter.refreshList();
			return;
		}
		else {
			// Numeric text needs 4 or more characters to show the row and never hides it: "123"
			// leaves it unchanged, while a 1-character name hides it.
			if (StringUtils.isNumeric(this.page.keyword)) {
				if (this.page.keyword.length() >= 4) {
					this.page.suggestionList.setVisibility(View.VISIBLE);
				}
			}
			else {
				if (this.page.keyword.length() >= 2) {
					this.page.suggestionList.setVisibility(View.VISIBLE);
				}
				else {
					this.page.suggestionList.setVisibility(View.GONE);
				}
			}
			// The presenter receives the keyword plus a false t9 flag, and its results are
			// expected in the shared cachedResults list.
			Bundle bundle = new Bundle();
			String s = this.page.keyword;
			boolean bool = false;
			bundle.putString(ContactSearchAction.keyStringKey, s);
			bundle.putBoolean(ContactSearchAction.t9Key, bool);
			((MainFrontActivity) this.page.activity).rosterPresenter.setResults(ContactSearchPage.cachedResults);
			((MainFrontActivity) this.page.activity).rosterPresenter
					.onData(bundle);
		}
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		// Do nothing
	}
}
