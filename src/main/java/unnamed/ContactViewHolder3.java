package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one contact row's child views. It is stored as the row tag.
 */
public final class ContactViewHolder3 {
	final ContactSelectorAdapter adapter;
	public ContactViewHolder3(ContactSelectorAdapter adapter) {
		this.adapter = adapter;
	}
	ImageView avatar;
	TextView name;
	TextView number;
	CheckBox checkBox;
}
