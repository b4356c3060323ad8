/*
 * Holds the row label for StringListAdapter. It is stored in a row view's tag so recycled rows
 * skip findViewById.
 */
package unnamed;

import android.widget.TextView;

final class ItemViewHolder {

	TextView label;
	final AccountSettingsFragment owner;

	ItemViewHolder(AccountSettingsFragment owner) {
		super();
		this.owner = owner;
	}

}
