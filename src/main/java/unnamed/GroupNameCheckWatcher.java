/*
 * Text watcher on the page's search field that runs the group-name lookup after every edit.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

final class GroupNameCheckWatcher implements TextWatcher {
	final ContactGroupPage page;

	GroupNameCheckWatcher(ContactGroupPage page) {
		this.page = page;
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence search, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence search, int start, int count, int after) {
		// Reads the field itself, trimmed, rather than the passed sequence, so leading and
		// trailing spaces are ignored.
		ContactGroupPage.isGroupNameTaken(page.searchInput.getText().toString().trim());
	}
}
