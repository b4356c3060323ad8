/*
 * Holds one group row's name view and checkbox, stored as the row's tag.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.TextView;

final class ViewHolder3 {
	ViewHolder3(ContactGroupPage2 page) {
		super();
		this.page = page;
	}

	final ContactGroupPage2 page;

	TextView nameView;

	CheckBox checkBox;
}
