/*
 * On dialog confirm, shows the chosen birthday as text and makes the birthday row visible again.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import java.text.SimpleDateFormat;

final class DateConfirmListener implements DialogInterface.OnClickListener {
	final NameCardEditor page;

	DateConfirmListener(NameCardEditor page) {
		this.page = page;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// A null birthday leaves the text and views untouched; ToolbarClickListener2 nulls it
		// before showing the picker, and only a date change sets it again.
		if (page.birthday != null) {
			// Formats with the default locale as yyyy-MM-dd, e.g. 2001-03-05.
			String dateText = new SimpleDateFormat("yyyy-MM-dd").format(page.birthday);
			page.birthdayText.setText(dateText);
			// Undoes the hiding done by the birthday delete button.
			page.birthdayPickButton.setVisibility(View.VISIBLE);
			page.birthdayContainer.setVisibility(View.VISIBLE);
			page.birthdayLabel.setVisibility(View.VISIBLE);
		}
	}
}
