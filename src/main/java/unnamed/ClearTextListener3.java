package unnamed;

import android.view.View;

/**
 * Click handler that resets the page's phone field to an empty string, discarding any typed
 * number.
 */
final class ClearTextListener3 implements View.OnClickListener {

	final PhoneBindPage page;

	/**
	 * Instantiates a new clear text listener3.
	 *
	 * @param phoneBindPage the phone bind page
	 */
	ClearTextListener3(PhoneBindPage phoneBindPage) {
		super();
		this.page = phoneBindPage;
	}

	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		page.phoneEdit.setText("");
	}

}
