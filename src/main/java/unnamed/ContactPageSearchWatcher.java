/*
 * Text watcher that keeps the search bar's clear icon in step with its input: the icon shows while
 * the field holds text and is gone when it is empty. Only onTextChanged acts; the before and after
 * callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public final class ContactPageSearchWatcher implements TextWatcher
{
	final ContactPage	host;
	private SearchBarView	searchBar;

	public ContactPageSearchWatcher(ContactPage contactPage, SearchBarView searchBarView)
	{
		host = contactPage;
		searchBar = searchBarView;
	}

	@Override
	public final void afterTextChanged(Editable s)
	{
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// Reads the field itself. The clear icon shows only while
		// there is text.
		String searchText = searchBar.inputView.getText().toString();
		// An empty field, for example after ClearTextClickListener2 sets "", hides the icon.
		if (searchText != null && searchText.length() != 0)
		{
			searchBar.clearIcon.setVisibility(View.VISIBLE);
		}
		else
		{
			searchBar.clearIcon.setVisibility(View.GONE);
		}
	}

}
