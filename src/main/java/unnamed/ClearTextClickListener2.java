/*
 * Empties the search bar's input field when clicked, which also fires any text watchers on that
 * field.
 */
package unnamed;

import android.view.View;

final class ClearTextClickListener2 implements View.OnClickListener
{
	final ContactPage	host;
	final SearchBarView	searchBar;

	ClearTextClickListener2(ContactPage contactPage, SearchBarView searchBarView)
	{
		this.host = contactPage;
		this.searchBar = searchBarView;
	}

	@Override
	public final void onClick(View view)
	{
		this.searchBar.inputView.setText("");
	}
}
