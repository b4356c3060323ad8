/*
 * Holds the button and label views of one StringArrayAdapter row so they are looked up once per
 * inflated view. The static helpers read or assign those fields on a given holder and return the
 * value involved.
 */
package unnamed;

import android.widget.Button;
import android.widget.TextView;

final class StringViewHolder {

	Button button;
	TextView label;
	final StringArrayAdapter adapter;

	StringViewHolder(StringArrayAdapter radioOptionListAdapter) {
		super();
		this.adapter = radioOptionListAdapter;
	}

	private static Button setButton(StringViewHolder radioOptionListViewHolder,
			Button button1) {
		radioOptionListViewHolder.button = button1;
		return button1;
	}

	private static TextView getLabel(StringViewHolder radioOptionListViewHolder) {
		return radioOptionListViewHolder.label;
	}

	private static TextView setLabel(StringViewHolder radioOptionListViewHolder,
			TextView label1) {
		radioOptionListViewHolder.label = label1;
		return label1;

	}

}
