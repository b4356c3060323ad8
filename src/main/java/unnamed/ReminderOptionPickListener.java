/*
 * Writes the tapped option into companyText and closes birthdayDialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class ReminderOptionPickListener implements AdapterView.OnItemClickListener {
	final NameCardEditor page;
	final String[] items;

	ReminderOptionPickListener(NameCardEditor page, String[] items) {
		this.page = page;
		this.items = items;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view, int position, long row) {
		// position indexes items directly, so the list shown must follow the same order as the
		// array.
		String selected = items[position];
		page.companyText.setText(selected);
		page.birthdayDialog.dismiss();
	}
}
