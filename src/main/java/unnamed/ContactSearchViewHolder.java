/*
 * Groups the layout, checkbox and text views of one contact search row as public fields for the
 * caller to fill in, and keeps in a final field the ContactSearchAdapter it was created for.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivex.android.ecp.customview.ContactSearchAdapter;

public final class ContactSearchViewHolder {
	public LinearLayout contentLayout;
	public CheckBox checkBox;
	public TextView nameText;
	public TextView numberText;
	public LinearLayout callLayout;
	public LinearLayout smsLayout;
    final ContactSearchAdapter adapter;

	private ContactSearchViewHolder(ContactSearchAdapter contactSearchAdapter) {
		this.adapter = contactSearchAdapter;
	}

	public ContactSearchViewHolder(ContactSearchAdapter contactSearchAdapter,
                                   ContactSearchAccess access) {
        this(contactSearchAdapter);
	}
}
