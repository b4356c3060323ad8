/*
 * Holds the child views of one contact row, so ContactAdapter2 finds them once per inflated row
 * and reuses them when rebinding.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class ContactViewHolder4 {
	
	final ContactAdapter2 owner;
	
	ContactViewHolder4(ContactAdapter2 adapter) {

		owner = adapter;
	}

	TextView tagText;

	View divider;
	CheckBox checkBox;

	TextView nameText;

	ImageView iconView;

	TextView phoneText;

}
