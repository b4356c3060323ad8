/*
 * Copies each date picker change into the editor's birthday field.
 */
package unnamed;

import android.widget.DatePicker;

import java.util.Date;

final class DateChangeListener implements DatePicker.OnDateChangedListener {
	final NameCardEditor page;

	DateChangeListener(NameCardEditor page) {
		this.page = page;
	}

	@Override
	public final void onDateChanged(DatePicker datePicker, int year, int month, int day) {
		// Change Birthday
		page.birthday = new Date(year - 1900, month, day);
	}
}
