/*
 * Negative-button listener for the MessageSelectPage confirmation dialog; a click just cancels
 * that dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class CancelClickListener2 implements DialogInterface.OnClickListener {

	final MessageSelectPage page;

	CancelClickListener2(MessageSelectPage page) {
		super();
		this.page = page;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
